/*
 * Records the points-help analytics event, then opens the modal bottom sheet with the points-help
 * content flagged on. dismissBottomSheet later clears both fields.
 */
package app.rewards

import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

internal class RewardsPointsHelpClickHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.PointsHelp)

        viewModel.mutableState.update {
            it.copy(
                bottomSheetState = AppModalBottomSheetValue.Visible,
                showRewardsPointsHelp = true
            )
        }
    }
}
