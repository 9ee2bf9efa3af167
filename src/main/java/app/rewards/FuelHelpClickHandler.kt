package app.rewards

import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

class FuelHelpClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(
    ) {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.CentsPerLitreHelp)
        // Sheet visibility and the fuel help flag change in one update, so no observer sees only
        // one of them.
        val uiState = viewModel.mutableState
        // retry until the state flow's compare-and-set succeeds
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(
                value,
                value.copy(
                    bottomSheetState = AppModalBottomSheetValue.Visible,
                    showDisplayRewardsFuelHelp = true,
                ),
            )
        )
    }

}
