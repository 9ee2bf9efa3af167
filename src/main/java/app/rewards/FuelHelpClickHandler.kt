package app.rewards

import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

class FuelHelpClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(
    ) {
        viewModel.analytics.trackEvent(RewardsAnalyticsEvent.RewardsFuelHelpClick)
        // Sheet visibility and the fuel help flag change in one update, so no observer sees only
        // one of them.
        val uiState = viewModel.uiState
        // retry until the state flow's compare-and-set succeeds
        do {
            val value = uiState.value
        } while (!uiState.e(
                value,
                value.copy(
                    bottomSheetState = AppModalBottomSheetValue.Visible,
                    showDisplayRewardsFuelHelp = true,
                ),
            )
        )
    }

}
