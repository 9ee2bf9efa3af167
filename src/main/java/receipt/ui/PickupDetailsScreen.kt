/*
 * Draws a header row with two localised labels in the preset 12 text style: a description at the
 * top start and a price at the top end. A 1 dp grey divider sits 4 dp below the price label, with
 * its start and end tied to the parent's edges.
 */
package receipt.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * Renders Pickup Details view
 *
 * ```
 * ┌-------------┐┌-------------┐
 * ¦Description  ¦¦   Price     ¦
 * ¦_____________¦¦_____________¦
 * └-------------┘└-------------┘
 * ```
 */
@Composable
fun renderPickupDetails(modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The price reference is passed into the divider's constraints, so the divider's vertical
        // position follows the price label.
        val (description, price, priceBaselineDivider) = createRefs()

        val textStyle = TextStylePresets.textStylePreset12

        Text(
            modifier = modifier
                .wrapContentSize()
                .constrainAs(description, DescriptionConstraints.instance),
            text = stringResource(R.string.description),
            style = textStyle
        )

        Text(
            modifier = modifier
                .wrapContentSize()
                .constrainAs(price, PriceConstraints.instance),
            text = stringResource(R.string.price),
            style = textStyle
        )

        // Only the price label anchors the divider, so a description taller than the price could
        // extend below the divider.
        Divider(
            modifier = modifier
                .wrapContentSize()
                .constrainAs(priceBaselineDivider, PriceBaselineConstraints(price)),
            thickness = 1.dp,
            color = Color(0xFFB4B5B6)
        )
    }
}
