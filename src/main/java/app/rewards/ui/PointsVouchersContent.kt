/*
 * Fills a caller's Row with two tappable rows of equal width. The first shows redeemable points as
 * a whole-dollar voucher total, and the second shows a fuel label. It extends RowScope, so it can
 * only be called inside a Row, which is what makes weight(1f) available. Each row sends its tap to
 * its own callback.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.boost.ui3.IconLabelRow
import app.ui.testTag as withTestTag
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R

@Composable
fun RowScope.PointsVouchersContent(
    rewardsState: EdrPointsUi,
    onPointsClick: () -> Unit,
    showVouchers: Boolean,
    onFuelClick: () -> Unit,
) {
    // toInt() drops any fractional part, so 12.99 voucher dollars is shown as 12 and is never
    // rounded up.
    val totalValue = rewardsState.redeemablePointsAsVoucherDollars.toInt()
    // Both rows take weight(1f), so they split the row width equally.
    IconLabelRow(
        icon = R.drawable.ic_union,
        endIcon = R.drawable.ic_question_mark_filled,
        text1 = stringResource(R.string.dollar_placeholder, totalValue.toString()),
        text2 = stringResource(R.string.vouchers_text),
        onClick = onPointsClick,
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .withTestTag("pointsVouchersTotalValueLabel"),
    )
   // This row has no text2, so it shows only the single label from cent_placeholder.
   IconLabelRow(
        icon = R.drawable.ic_fuel_outline,
        endIcon = R.drawable.ic_question_mark_filled,
        text1 = stringResource(R.string.cent_placeholder),
        onClick = onFuelClick,
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .withTestTag("pointsFuelSavingsLabel")
    )
}
