/*
 * Renders the receipt-preference screen from a BelvoRoUiState: a top bar with a close action, an
 * optional API error banner, two selectable preference cards, and a footer with a tappable link
 * span. User actions are not applied here. They are reported through onSelect, onBack and
 * onLearnMore, so the caller must produce a new state and recompose before a selection shows.
 * WappleStateContent is emitted last, so its full-size box, when not hidden, is drawn over
 * everything else in the scaffold content.
 */
package app.receipt2

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.boost.ui.TopAppBar
import app.bottomsheet.ConnectivityErrorContent
import app.fonts.AppColors
import app.fonts.TextStylePresets
import receipt.ui2.ReceiptPreferenceItem
import receipt.ui2.BelvoRoError
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.belvoro.WappleState

/**
 * Every callback defaults to a no-op, so a preview or test can pass just a state.
 */
@Composable
fun BelvoRoContent(
    uiState: BelvoRoUiState,
    onSelect: (ProgressStyle) -> Unit = {},
    onBack: () -> Unit = {},
    onLearnMore: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.padding(top = 0.dp),
                topAppBarText = stringResource(R.string.receipt_preferences_title),
                titleColorRes = R.color.charcoal,
                navigationIconRes = R.drawable.ic_close_icon,
                navigationIconColorRes = R.color.charcoal,
                backgroundColorRes = R.color.alabaster,
                titleStyle = TextStylePresets.textStylePreset48,
                onBackPressed = onBack,
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the Api variant shows a banner, using its own string resource and falling back
            // to the generic fetch-error string when that is null; Success and null show nothing
            // here.
            when (uiState.uiError) {
                is BelvoRoViewState.Api -> BelvoRoError(
                    textRes = (uiState.uiError as? BelvoRoViewState.Api)?.errorStringRes
                        ?: R.string.receipt_preferences_api_error_fetch,
                    modifier = Modifier.padding(vertical = 8.dp)
                )

                is BelvoRoViewState.Success, null -> Unit
            }

            // The header, both cards and the footer are emitted only when isContentVisible is
            // true, and the state defaults it to false, so a freshly built state shows no cards.
            if (uiState.isContentVisible) {
                Text(
                    text = stringResource(R.string.receipt_preference_header),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = AppColors.headingText,
                    style = TextStylePresets.textStylePreset46,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Selection is a type check on receiptPreferenceType; with the default LargeStyle
                // neither card is selected, because only DefaultStyle and SmallStyle map to a
                // card.
                ReceiptPreferenceItem(
                    title = stringResource(R.string.receipt_preferences_digital_header),
                    description = stringResource(R.string.receipt_preferences_digital_body),
                    selected = uiState.receiptPreferenceType is ProgressStyle.DefaultStyle,
                    previewImage = painterResource(R.drawable.powered_by_edr),
                    onClick = {
                        onSelect(ProgressStyle.DefaultStyle)
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                ReceiptPreferenceItem(
                    title = stringResource(R.string.receipt_preferences_paper_header),
                    description = stringResource(R.string.receipt_preferences_paper_body),
                    selected = uiState.receiptPreferenceType is ProgressStyle.SmallStyle,
                    onClick = {
                        onSelect(ProgressStyle.SmallStyle)
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Footer
                val learnMoreTag = "learn_more"
                val footerText = stringResource(R.string.receipt_preferences_footer)
                // The link is a fixed span of characters 140 through 149 of the localized footer,
                // so the tag and colour follow character positions rather than any word in the
                // text, and each translation must place its link text at that range.
                val annotatedString = buildAnnotatedString {
                    append(footerText)
                    // The annotation value is left empty because the click handler only checks
                    // whether the tag is present at the tapped offset.
                    addStringAnnotation(
                        tag = learnMoreTag,
                        annotation = "", // Not used
                        start = 140,
                        end = 150
                    )
                    addStyle(
                        style = SpanStyle(color = AppColors.linkText),
                        start = 140,
                        end = 150
                    )
                }

                ClickableText(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.surfaceBackground, RectangleShape),
                    style = TextStylePresets.textStylePreset50,
                    onClick = { offset ->
                        val annotation = annotatedString.getStringAnnotations(
                            start = offset,
                            end = offset,
                            tag = learnMoreTag,
                        ).firstOrNull()
                        annotation?.let {
                            onLearnMore()
                        }
                    }
                )
            }
        }

        if (uiState.uiError is BelvoRoViewState.Success) {
            ConnectivityErrorContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
        }

        // Emitted after the column and the connectivity content so its overlay is drawn on top of
        // both.
        WappleStateContent(uiState.wappleState)
    }
}

/**
 * Maps each WappleState to an overlay: nothing for HIDDEN, a full-screen box on the surface
 * background for WAPPLE_ONLY, and a full-screen scrim box for WAPPLE_WITH_SCRIM, each centring a
 * 100 by 100 dp ImageView.
 */
@Composable
private fun WappleStateContent(state: WappleState) {
    when (state) {
        WappleState.HIDDEN -> Unit
        WappleState.WAPPLE_ONLY -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.surfaceBackground, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The factory creates the ImageView once, and update is empty, so nothing is set
                // on the view after creation.
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp),
                    update = {},
                )
            }
        }

        // Same layout as WAPPLE_ONLY, but with the scrim colour as the background instead of the
        // surface background.
        WappleState.WAPPLE_WITH_SCRIM -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.scrim, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp),
                    update = {},
                )
            }
        }
    }
}
