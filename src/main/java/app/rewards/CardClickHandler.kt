package app.rewards

import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

class CardClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function1<EdrBoostSingleUi, kotlin.Unit> {
    override fun invoke(
        boostItem: EdrBoostSingleUi,
    ) {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.BoostDetails)
        // Visibility and the active boost change in one update, so this update cannot show the
        // sheet without the tapped boost.
        val uiState = viewModel.mutableState
        // retry until the state flow's compare-and-set succeeds
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(
                value,
                value.copy(
                    bottomSheetState = AppModalBottomSheetValue.Visible,
                    activeEdrBoostSingleUi = boostItem,
                ),
            )
        )
    }

}
