/*
 * Draws one full-width row of a bottom-sheet list: the text at the start, an optional drawable
 * pushed to the end, and a divider underneath. The whole block reacts to taps with a bounded
 * ripple. The caller's start and end padding inset the row, the divider and the touch area alike.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import app.ui.testTag
import nz.co.ixletro.android.pickup.R

/**
 * The clickable modifier is applied even when onClick is null, so a tap still ripples but runs
 * nothing; when iconRes is null, no image is drawn.
 */
@Composable
fun ClickableLabel(
    text: String,
    @DrawableRes iconRes: Int? = null,
    contentDescription: String? = null,
    startPadding: Float = 0f,
    endPadding: Float = 0f,
    onClick: (() -> Unit)? = null,
) {

    // Remembered so the same interaction source survives recomposition and the ripple state stays
    // on one source.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before clickable in the chain, so the tappable, rippling area lies inside the
    // caller's padding.
    Column (
        modifier = Modifier
            .padding(start = startPadding.dp, end = endPadding.dp)
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = { onClick?.invoke() },
            )
            .testTag(contentDescription)
    ) {
        Row (
            modifier = Modifier
                .padding(vertical = 16.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
        ) {
            Text(
                text = text,
                modifier = Modifier.wrapContentSize(),
                style = TextStylePresets.textStylePreset22,
            )

            // The weighted spacer takes all the width left in the row, which keeps the icon
            // against the end edge whatever the text length.
            Spacer(modifier = Modifier.weight(1f))

            iconRes?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .wrapContentSize()
                        .align(Alignment.CenterVertically)
                )
            }
        }

        // The divider sits in the column below the row's 16dp vertical padding and spans only the
        // padded width.
        Divider(
            color = colorResource(id = R.color.greys_porcelain),
        )
    }
}
