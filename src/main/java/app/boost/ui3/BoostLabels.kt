/*
 * Two small boost labels drawn in the same boostedContent colour, so a boosted pill and a
 * completed call to action look alike. Both carry test tags so UI tests can find them.
 */
package app.boost.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.testTag
import nz.co.ixletro.android.pickup.R

/**
 * The "Boosted" pill with a tick, shown on a boost the shopper has activated.
 */
@Composable
fun BoostedPill(modifier: Modifier = Modifier) {
    // Modifier order matters here. The outer padding pushes the pill down 16 dp, the background is
    // drawn after it so that gap stays clear, and the inner padding sits inside the rounded fill.
    Row(
        modifier = modifier
            .padding(top = 16.dp)
            .background(AppColors.boostedButtonBackground, RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .testTag("boostCardBoostedPill"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tick has no content description because the text beside it already says the boost is
        // boosted.
        Icon(
            painterResource(id = R.drawable.ic_check), null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.boostedContent
        )
        Text(
            text = stringResource(R.string.boosted_text),
            color = AppColors.boostedContent,
            style = TextStylePresets.textStylePreset42,
        )
    }
}

/**
 * A boost's call to action as plain centred text, in place of a button, once nothing is left to
 * do (a completed boost). [contentDescription] is its test tag.
 */
@Composable
fun BoostText(text: String, modifier: Modifier = Modifier, contentDescription: String = "") {
    // defaultMinSize keeps the label at least 50 dp tall, and the 13 dp vertical padding sits
    // inside that height. The default empty contentDescription gives an empty test tag.
    Text(
        text = text,
        modifier = modifier
            .defaultMinSize(minHeight = 50.dp)
            .padding(vertical = 13.dp)
            .testTag(contentDescription),
        color = AppColors.boostedContent,
        textAlign = TextAlign.Center,
        style = TextStylePresets.textStylePreset17,
    )
}
