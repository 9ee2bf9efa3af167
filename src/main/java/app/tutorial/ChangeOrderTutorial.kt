/*
 * Renders a two-page tutorial as a Compose screen driven by a view model contract. TutorialScreen
 * collects the view model's page, button labels and extra-text flags as state, shows the matching
 * page in a horizontal pager, and reports each button press as its visible label followed by a
 * navigation event. Page changes flow one way: the view model emits a page number, scrollToPage
 * animates the pager to it, and the pager's own position is not passed back here. The two pages
 * share PageHeader, PageBody and PageText, so spacing and colours stay the same across them.
 */
package app.tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.ui.optionalClickable
import app.ui.pointerInputModifier
import app.boost.ui.primaryButton
import app.boost.ui.GradientBackground

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TutorialScreen(viewModel: ChangeOrderTutorialViewModelContract) {
    // currentPage is used only by scrollToPage; each new value recomposes the screen and restarts
    // that effect.
    val currentPage by viewModel.page.collectAsState()
    Column(
        modifier = Modifier
            .background(color = AppColors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.change_order_tutorial_title),
            color = AppColors.textPrimary,
            style = TextStylePresets.titleStyle,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp)
        )
        // The pager state and coroutine scope are remembered, so the scroll position and any
        // running animation survive recomposition of this screen.
        val pagerState = rememberPagerState()
        val scope = rememberCoroutineScope()
        scrollToPage(currentPage, pagerState, scope)
        // The count must match the branches below: index 0 shows PriceChangePage and index 1 shows
        // ChangeOrderPage, and any other index would render an empty page.
        HorizontalPager(
            count = 2,
            modifier = pointerInputModifier(),
            state = pagerState
        ) { index ->
            when (index) {
                0 -> PriceChangePage(viewModel)
                1 -> ChangeOrderPage()
            }
        }
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            Spacer(modifier = Modifier.height(24.dp))
            val nextLabelId by viewModel.nextLabel.collectAsState()
            // The label is resolved once, so the same string is both shown on the button and
            // passed to onButtonClick.
            val nextText = stringResource(id = nextLabelId)
            // onButtonClick receives the visible text before NextEvent is sent, so the view model
            // sees the label that was on screen when the button was pressed.
            val onNext = {
                viewModel.onButtonClick(nextText)
                viewModel.onEvent(TutorialEvent.NavigationEvent.NextEvent)
            }
            primaryButton(
                text = nextText,
                onClick = onNext
            )
            Spacer(modifier = Modifier.height(24.dp))
            val skipLabelId by viewModel.skipLabel.collectAsState()
            // A label id of 0 means there is no skip label to show
            val isSkipEnabled = skipLabelId == 0
            // stringResource is only called for a non-zero id, because 0 is not a resource id; in
            // that case the button shows empty text and reports an empty string.
            val skipText = if (isSkipEnabled) "" else stringResource(id = skipLabelId)
            // This mirrors onNext: the shown text is reported first, then BackEvent is sent.
            val onBack = {
                viewModel.onButtonClick(skipText)
                viewModel.onEvent(TutorialEvent.NavigationEvent.BackEvent)
            }
            // isSkipEnabled is passed through as enabled, so a zero label id arrives in
            // ActionButton as enabled = true.
            ActionButton(
                enabled = isSkipEnabled,
                text = skipText,
                onClick = onBack
            )
        }
    }
}

@Composable
fun PriceChangePage(viewModel: ChangeOrderTutorialViewModelContract) {
    Column {
        PageHeader(
            stringResource(id = R.string.change_order_tutorial_page1_title),
            stringResource(id = R.string.change_order_tutorial_one_of_two)
        )
        PageBody(content = QuantityComposables.pageBody)
        Text(
            text = stringResource(id = R.string.price_change_tutorial_text_1),
            color = AppColors.textPrimary,
            style = TextStylePresets.bodyText(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 24.dp, end = 24.dp, top = 12.dp)
        )
        Text(
            text = stringResource(id = R.string.price_change_tutorial_text_2),
            color = AppColors.textPrimary,
            style = TextStylePresets.bodyText(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 24.dp, end = 24.dp, top = 8.dp)
        )
        // The extra text flow is collected only inside this branch, so it is subscribed to only
        // while the flag is true, and its Text then appears below the two fixed paragraphs.
        val isExtraTextEnabled by viewModel.extraTextEnabled.collectAsState()
        if (isExtraTextEnabled) {
            val extraText = viewModel.extraText.collectAsState()
            Text(
                text = extraText.value,
                color = AppColors.textPrimary,
                style = TextStylePresets.bodyText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 24.dp, end = 24.dp, top = 8.dp)
            )
        }
    }
}

@Composable
fun ChangeOrderPage() {
    Column {
        PageHeader(
            stringResource(id = R.string.change_order_tutorial_page2_title),
            stringResource(id = R.string.change_order_tutorial_two_of_two)
        )
        // The string is built during composition because stringResource must be called from a
        // composable; the result is one string with a bold first part, a plain middle and an
        // underlined last part.
        val priceChangeText = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringResource(id = R.string.change_order_tutorial_p2_text_1))
            }
            append(stringResource(id = R.string.change_order_tutorial_p2_text_2))
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(stringResource(id = R.string.change_order_tutorial_p2_text_3))
            }
        }
        PageBody {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 3.dp)
            ) {
                // The colours are swapped relative to the page: the background uses textPrimary
                // and the glyphs use surface.
                Text(
                    text = priceChangeText,
                    modifier = Modifier
                        .background(AppColors.textPrimary)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    color = AppColors.surface,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.openSans,
                    textAlign = TextAlign.Start
                )
                GradientBackground(0.4f, 4f)
            }
        }
        PageText(stringResource(id = R.string.change_order_tutorial_page2_description))
    }
}

@Composable
fun PageBody(
    content: @Composable BoxScope.() -> Unit
) {
    // A Spacer with padding only has no content, so its top padding becomes 12dp of empty space
    // above the box.
    Spacer(modifier = Modifier.padding(top = 12.dp))
    // Modifier order matters here: the outer horizontal padding sits outside the clip and
    // background, leaving a 24dp margin, while the vertical padding comes after the background, so
    // those 8dp are filled with pageBodyBackground.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.pageBodyBackground)
            .padding(vertical = 8.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

@Composable
fun PageText(text: String) {
    // The 72dp minimum height means a short description still takes at least that much vertical
    // space below the body.
    Text(
        text = text,
        color = AppColors.textPrimary,
        style = TextStylePresets.bodyText(),
        modifier = Modifier
            .padding(start = 24.dp, top = 12.dp, end = 24.dp)
            .heightIn(min = 72.dp)
    )
}

@Composable
fun PageHeader(
    description: String,
    pageIndicator: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the title all the width the indicator leaves, so a long title wraps
        // instead of pushing the page indicator out of the row.
        Text(
            text = description,
            color = AppColors.textPrimary,
            style = TextStylePresets.titleStyle,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = pageIndicator,
            color = AppColors.textPrimary,
            style = TextStylePresets.titleStyle
        )
    }
}

// Pages coming from the view model are 1-based; the pager is 0-based
@Composable
fun scrollToPage(page: Int, pagerState: PagerState, scope: CoroutineScope) {
    // Keyed on page, the effect runs again only when the page value changes, not on every
    // recomposition. Values outside 1..2 are ignored; for example, page 2 scrolls to index 1,
    // which shows ChangeOrderPage.
    LaunchedEffect(key1 = page) {
        if (page in 1..2) {
            // The animation is launched in the remembered screen scope rather than in the effect's
            // own coroutine, so a restart of the effect for a new page does not cancel an
            // animation already in progress.
            scope.launch {
                pagerState.animateScrollToPage(page - 1)
            }
        }
    }
}

@Composable
fun ActionButton(
    enabled: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // The modifier is chosen by enabled: true gives pointerInputModifier with
    // optionalClickable(null), and false gives optionalClickable with a wrapper around onClick.
    val modifier = if (enabled) {
        pointerInputModifier().optionalClickable(null)
    } else {
        // remember keyed on onClick keeps the same wrapper lambda across recompositions and builds
        // a new one only when a different onClick is passed in.
        val clickAction = remember(onClick) { { onClick() } }
        Modifier.optionalClickable(clickAction)
    }
    // The TextButton receives onClick directly in both cases, and the chosen modifier is applied
    // to both the button and its Text.
    TextButton(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .defaultMinSize(minHeight = 50.dp)
        ),
        colors = ButtonDefaults.textButtonColors(backgroundColor = AppColors.secondaryButtonBackground)
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = AppColors.secondaryButtonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.openSans,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center
        )
    }
}
