package app.rewards

import app.edr.action.ClickCollectAction
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import rewards.analytics.RewardsAnalyticsEvent

class BoostClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function2<EdrBoostSingleUi, BoostComponentType, kotlin.Unit> {
    override fun invoke(
        boostItem: EdrBoostSingleUi,
        boostComponentType: BoostComponentType,
    ) {
        viewModel.service.trackEvent(
            RewardsAnalyticsEvent.BoostItem(boostComponentType, boostItem.boostType)
        )
        // Only the boost id goes to the details action; the component type and label feed
        // analytics alone.
        viewModel.appStore.dispatch(ClickCollectAction.EdrBoostSingle(boostItem.id))
    }

}
