/*
 * Moves from the points-help sheet to the Boosts tab. It logs the view-all event, hides the sheet,
 * then runs selectTab for Boosts.
 */
package app.rewards

import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import rewards.analytics.RewardsAnalyticsEvent

internal class ViewAllBoostsClickHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.PointsHelpViewAllBoosts)

        // Only bottomSheetState is reset here, so showRewardsPointsHelp stays true until
        // dismissBottomSheet runs.
        viewModel.mutableState.update {
            it.copy(
                bottomSheetState = AppModalBottomSheetValue.Hidden
            )
        }
        viewModel.selectTab(RewardsTabItem.Boosts)
    }
}
