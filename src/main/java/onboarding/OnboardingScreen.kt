/*
 * Renders a swipeable onboarding flow from a list of page data, with dot indicators and two
 * buttons underneath. OnboardingContent creates a single PagerState and shares it with the pager,
 * PageIndicators and OnboardingButtons, so all of them follow the same current page. Before the
 * last page, the buttons move the pager with animated scrolls launched in a scope tied to the
 * composition. On the last page they call the sign-in and close callbacks supplied by the caller
 * instead. Each page stacks its image, title and description vertically.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.boost.ui.primaryButton
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R

@Composable
fun OnboardingButtons(
    pagerState: PagerState,
    onSignIn: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier,
    ) {
        // The scope is remembered across recompositions and cancelled when this composable leaves
        // the composition, so a running scroll animation stops with it.
        val coroutineScope = rememberCoroutineScope()
        // With three pages this is true only when currentPage is 2. With an empty list it compares
        // 0 to -1, so it stays false and "Next" is shown.
        val isLastPage = pagerState.currentPage == pagerState.pageCount - 1
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            text = if (isLastPage) {
                stringResource(R.string.sign_in_sign_up)
            } else {
                stringResource(R.string.text_next)
            },
            onClick = {
                if (isLastPage) {
                    onSignIn()
                } else {
                    // animateScrollToPage is a suspend function, so it must run inside a coroutine
                    // and cannot be called directly from onClick.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            },
        )
        // Outlined secondary button whose background and content colours are the inverse of the
        // primary button. It reads "Close" on the last page and "Skip" on earlier ones.
        primaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(44.dp)
                .border(1.dp, AppColors.primary, RoundedCornerShape(4.dp)),
            text = if (isLastPage) {
                stringResource(R.string.text_close)
            } else {
                stringResource(R.string.skip)
            },
            onClick = {
                if (isLastPage) {
                    onClose()
                } else {
                    // Skip jumps to the end of the pager
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.pageCount)
                    }
                }
            },
            backgroundColor = AppColors.background,
            contentColor = AppColors.primary,
        )
    }
}

@Composable
internal fun OnboardingContent(
    onboardingPages: List<OnboardingPageData>,
    onSignIn: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // pageCount is a lambda, so the pager reads the list size when it needs it rather than
        // holding a copy taken at creation.
        val pagerState = rememberPagerState(
            pageCount = { onboardingPages.size },
        )
        // weight(1f) gives the pager all the vertical space left over after the indicators and
        // buttons are measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            OnboardingPage(onboardingPages[page])
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Indicators and buttons read the same pagerState, so both recompose when the current
            // page changes.
            PageIndicators(pagerState)
            OnboardingButtons(
                pagerState = pagerState,
                onSignIn = onSignIn,
                onClose = onClose,
            )
        }
    }
}

@Composable
internal fun PageIndicators(pagerState: PagerState) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Draws one dot per page. For example, with four pages on page 1, only the second dot uses
        // the selected colour.
        repeat(pagerState.pageCount) { index ->
            val isSelected = pagerState.currentPage == index
            val color = if (isSelected) {
                AppColors.selectedIndicator
            } else {
                AppColors.unselectedIndicator
            }
            // Clipping before the background makes the colour fill the circle only, giving a round
            // 8dp dot.
            Spacer(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp),
            )
        }
    }
}

@Composable
fun OnboardingPage(page: OnboardingPageData) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative, so
        // they read only the title and description.
        Image(
            painter = painterResource(page.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        Column(
            modifier = Modifier,
        ) {
            Text(
                text = page.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                style = TextStylePresets.textStylePreset21,
            )
            // The description uses an inline style rather than a preset. Its 24sp line height
            // against 14sp text spaces out multi-line descriptions.
            Text(
                text = page.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                    ),
                style = TextStyle(
                    color = AppColors.descriptionColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.openSans,
                    lineHeight = 24.sp,
                ),
            )
        }
    }
}
