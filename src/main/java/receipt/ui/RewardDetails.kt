/*
 * Shows a rounded, tinted card with centered reward text above a tappable balance link. The tap is
 * not handled here; the caller's callback is passed straight to the label.
 */
package receipt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.editableLabel
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun RewardDetails(modifier: Modifier = Modifier, rewardDetails: String, onCheckRewardsBalanceClicked: () -> Unit) {
	// The background is drawn with the same 8dp rounded shape before the padding, so the tint
	// fills the padded area and the padding only insets the content; clip keeps children inside
	// the corners.
	Column(
		modifier =
			modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.background(colorResource(id = R.color.alabaster), RoundedCornerShape(8.dp))
				.clip(RoundedCornerShape(8.dp))
				.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
		verticalArrangement = Arrangement.Top,
	) {
		// The 16dp bottom padding is the gap between the reward text and the link below it.
		Text(
			modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(bottom = 16.dp),
			text = rewardDetails,
			color = AppColors.TEXT_PRIMARY,
			style = TextStylePresets.textStylePreset29,
			textAlign = TextAlign.Center,
		)
		editableLabel(
			modifier = Modifier.fillMaxWidth(),
			text = stringResource(id = R.string.receipt_reward_check_my_balance),
			textColor = AppColors.ACCENT,
			onClick = onCheckRewardsBalanceClicked,
		)
	}
}
