/*
 * Draws the points section of the rewards screen inside a column. At the top is a progress
 * indicator with a help button in its top-end corner. Below it are a label for the points needed
 * per voucher and a line about the next reward. The indicator's help callback and the corner
 * button's click go to two separate handlers, onHelpClick and onRowClick. The bottom line takes
 * its wording from isSfao, and the points label picks singular or plural wording from
 * pointsPerVoucher.
 */
package app.rewards.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.ui.testTag
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.bottomsheet.PointsProgressIndicator
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R
import app.util.NumberFormatter

/**
 * Composable for displaying the EDR points.
 * Shows the points progress indicator with a help button, the points amount
 * and the text about the next reward.
 */
@Composable
internal fun ColumnScope.RewardsPointsDetailsContent(
    points: EdrPointsUi,
    enabled: Boolean,
    onHelpClick: () -> Unit,
    onRowClick: () -> Unit,
    isSfao: Boolean) {

    // Progress indicator with the help button
    Box(modifier = Modifier.fillMaxWidth()) {
        // The remember keyed on onHelpClick keeps the same CallbackInvoker across recompositions
        // and builds a new one only when the callback changes, so the indicator is not handed a
        // fresh object on each pass.
        PointsProgressIndicator(
            Modifier.align(Alignment.Center),
            enabled,
            points,
            1500,
            220.dp,
            AppColors.pointsProgress,
            AppColors.pointsProgressTrack,
            20.dp,
            remember(onHelpClick) { CallbackInvoker(onHelpClick) },
        )

        // Help Icons
        Box(
            modifier =
            Modifier
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(44.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onRowClick,
                )
                .padding(14.dp)
                .testTag("pointsHelpButton")
        ) {

            // The icon has no content description of its own, because the enclosing box carries
            // the button role and the click.
            Icon(
                painter = painterResource(R.drawable.ic_question_mark_filled),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
    }

    // Display points
    val pointsAmountText = if (points.pointsPerVoucher == 1) {
        // Only exactly 1 point per voucher uses the singular string, which takes no number
        // argument. Any other value, 0 or 2000 for example, goes to the plural string with the
        // count formatted by NumberFormatter.
        stringResource(R.string.point_args_text)
    } else {
        stringResource(R.string.points_args_text, NumberFormatter.formatCount(points.pointsPerVoucher))
    }
    Text(
        text = pointsAmountText,
        modifier =
        Modifier
            .padding(horizontal = 17.dp)
            .fillMaxWidth()
            .testTag("pointsTotalAmountLabel"),
        color = AppColors.pointsText,
        style = TextStylePresets.textStylePreset21,
    )

    val edrText = stringResource(R.string.edr_until_your_next_voucher_text, points.dollarsPerVoucher.toInt())
    // Both strings are resolved on every composition, even though isSfao shows only one of them.
    val sfaoText = stringResource(R.string.edr_until_your_next_sfao_reward_text)
    // Display the text content.
    val contentText = if (isSfao) {
        sfaoText
    } else {
        edrText
    }
    // The 20dp bottom padding closes off the section under this last line.
    Text(
        text = contentText,
        modifier =
        Modifier
            .padding(start = 17.dp, end = 17.dp, bottom = 20.dp)
            .fillMaxWidth()
            .testTag("pointsUntilNextAmountLabel"),
        color = AppColors.pointsText,
        style = TextStylePresets.textStylePreset13,
    )
}
