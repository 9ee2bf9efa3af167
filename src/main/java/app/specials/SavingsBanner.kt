/*
 * Shows the user's possible savings in a rounded card on the specials screen. The amount is
 * formatted to two decimals and inserted into a localized headline, with a fixed informational
 * line below it. The outer column fills the width it is given, and the inner column holds the card
 * styling and both texts.
 */
package app.specials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * Renders a savings banner card on the specials screen.
 *
 * @param savings Total amount that can be saved from special offers for logged-in user.
 */
@Composable
fun renderSavingsBanner(
    savings: Double,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Clip comes before background so the colour follows the 8dp rounded corners, and padding
        // comes after so the text sits inside the coloured area.
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.cardBackground)
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // format uses the default locale, so 12.5 becomes "12.50" and 3.456 becomes "3.46",
            // and some locales use a comma as the separator.
            val amountAsCurrency = "%.2f".format(savings)
            // The formatted amount is passed as the argument of the save_up_to string, so the
            // resource decides where it appears.
            Text(
                text = stringResource(R.string.save_up_to, amountAsCurrency),
                style =
                    TextStylePresets.textStylePreset33.copy(
                        color = AppColors.textPrimary,
                        letterSpacing = TextUnit.Unspecified,
                    ),
            )
            // The info text keeps the preset style but overrides it with a 14sp size and start
            // alignment.
            Text(
                text = stringResource(R.string.specials_info_text_logged_in),
                style =
                    TextStylePresets.textStylePreset40.copy(
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                    ),
            )
        }
    }
}
