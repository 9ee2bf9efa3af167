/*
 * Wraps coupon details as a receipt list entry that draws a light grey divider followed by the
 * coupon section.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import nz.co.ixletro.clickcollect.common.data.model.CouponDetails
import receipt.ui.CouponSection

internal class CouponItem(
    private val details: CouponDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // The divider is drawn before the section, so the coupon is set off from the entry above
        // it, with 8dp padding on each side.
        Divider(modifier = Modifier.padding(vertical = 8.dp), color = AppColors.lightGrey, thickness = 0.dp)
        CouponSection(couponDetails = details)
    }
}
