package app.rewards

import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import rewards.analytics.RewardsAnalyticsEvent

class ShopClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(
        shopUrl: kotlin.String,
    ) {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.ShopItem)
        // An open bottom sheet is hidden first, so moving to the shop does not leave it visible.
        if (viewModel.state.value.bottomSheetState == AppModalBottomSheetValue.Visible) {
            viewModel.dismissBottomSheet()
        }
        viewModel.sendEffect(RewardsAction.GoToShopWithUrl(shopUrl))
    }

}
