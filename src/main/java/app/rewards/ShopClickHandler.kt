package app.rewards

import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

class ShopClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(
        shopUrl: kotlin.String,
    ) {
        viewModel.analytics.trackEvent(RewardsAnalyticsEvent.ShopClick)
        // An open bottom sheet is hidden first, so moving to the shop does not leave it visible.
        if (viewModel.uiState.value.bottomSheetState == AppModalBottomSheetValue.Visible) {
            viewModel.hideBottomSheet()
        }
        viewModel.emitAction(RewardsAction.GoToShopWithUrl(shopUrl))
    }

}
