/*
 * Draws the closing card of the boost row in the same card style as the boost tiles. It holds a
 * title phrased by the count and one button that calls back to the host.
 */
package app.boost.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * The call to action under the boosts: how many boosts there are, and a button to shop them.
 */
@Composable
fun BoostsCta(boostCount: Int, onShopClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AppColors.cardBackground,
        elevation = 1.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // boostCount is passed twice: once to pick the plural form and once as the format
            // argument. In English, 1 picks the singular form and shows 1, and 5 picks the plural
            // form and shows 5.
            Text(
                text = pluralStringResource(R.plurals.rewards_boosts_cta_title, boostCount, boostCount),
                style = TextStylePresets.textStylePreset46,
            )
            // The fixed test tag lets UI tests find this button apart from the tiles' buttons.
            PrimaryButton(
                text = stringResource(R.string.rewards_boosts_cta_button),
                modifier = Modifier.fillMaxWidth(),
                tag = "boostsCtaShopButton",
                onClick = onShopClick,
            )
        }
    }
}
