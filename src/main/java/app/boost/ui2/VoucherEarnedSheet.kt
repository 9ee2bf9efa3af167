/*
 * Shows the "voucher earned" sheet: a centred voucher image, a title with the dollar value of one
 * voucher, an extra subtitle only when more than one voucher can be redeemed, a fixed message, and
 * a button that calls onCloseClick. All values come from the EdrPointsUi passed in. The content
 * scrolls vertically inside 24dp side padding.
 */
package app.boost.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.boost.ui3.PrimaryButton
import app.fonts.AppColors
import app.fonts.AppFonts
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R

@Composable
fun VoucherEarnedSheet(
    modifier: Modifier = Modifier,
    edrPoints: EdrPointsUi,
    onCloseClick: () -> Unit
) {
    // The caller's modifier is applied first, and then the width, padding and scroll, so what the
    // caller supplies comes before these.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // The Column aligns its children to the start, so the image sits in a full-width Box to be
        // centred horizontally.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_rewards_voucher),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // dollarsPerVoucher is converted with toInt before it is put into the title's format
        // string.
        Text(
            text = stringResource(
                R.string.rewards_bottom_sheet_voucher_earned_title,
                edrPoints.dollarsPerVoucher.toInt()
            ),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontFamily = AppFonts.freshSans,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                lineHeight = 24.sp
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // With exactly one redeemable voucher (or none), the subtitle and its spacer are both
        // skipped, so the gap between title and message stays at one 8dp spacer. Example: a count
        // of 2 shows the subtitle with the total dollar value.
        if (edrPoints.redeemableVoucherCount > 1) {
            Text(
                text = stringResource(
                    R.string.rewards_bottom_sheet_voucher_earned_multiple_subtitle,
                    edrPoints.redeemablePointsAsVoucherDollars.toInt()
                ),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontFamily = AppFonts.openSans,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        Text(
            text = stringResource(
                R.string.rewards_bottom_sheet_voucher_earned_message
            ),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontFamily = AppFonts.openSans,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The sheet's only action is this button, which just forwards to onCloseClick.
        PrimaryButton(
            text = stringResource(R.string.rewards_bottom_sheet_voucher_earned_primary_button_label),
            onClick = onCloseClick
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
