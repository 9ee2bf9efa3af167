/*
 * Shows a fixed panel with a title and one paragraph below it, where the paragraph's header part
 * is bold and its body part is regular weight. It takes no parameters and holds no state: it only
 * reads string resources and shared colors, fonts and text presets.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun cantSeeOrderContent() {
    // Background comes before padding in the chain, so the surface color also fills the 24dp
    // inset. spacedBy puts 24dp only between the two texts, never above the first or below the
    // last.
    Column(
        modifier = Modifier.Companion.wrapContentHeight().background(AppColors.surface).padding(horizontal = 24.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Companion.Start,
    ) {
        Text(
            text = stringResource(R.string.cant_see_order_text),
            modifier = Modifier.Companion.fillMaxWidth(),
            style = TextStylePresets.titleStyle,
            textAlign = TextAlign.Companion.Start,
        )

        // Both strings are read here, not inside buildAnnotatedString, because stringResource is
        // composable and the builder lambda is not.
        val sideNoteHeaderText = stringResource(R.string.tmo_order_help_header)
        val sideNoteText = stringResource(R.string.tmo_order_help_body)

        Text(
            text =
                buildAnnotatedString {
                    // The bold and regular spans share color, 16sp size and font family and differ
                    // only in weight, so the header and body read as one continuous paragraph.
                    withStyle(
                        style =
                            SpanStyle(
                                color = AppColors.bodyText,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Companion.Bold,
                                fontFamily = AppFonts.openSans,
                            )
                    ) {
                        // The space is appended inside the bold span so the header and body do not
                        // run together, giving "Header body" rather than "Headerbody".
                        append(sideNoteHeaderText)
                        append(" ")
                    }

                    withStyle(
                        style =
                            SpanStyle(
                                color = AppColors.bodyText,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Companion.Normal,
                                fontFamily = AppFonts.openSans,
                            )
                    ) {
                        append(sideNoteText)
                    }
                },
            modifier = Modifier.Companion.align(Alignment.Companion.Start),
            style = TextStyle(textAlign = TextAlign.Companion.Start),
        )
    }
}
