/*
 * Callback for a tapped boost item. It first records a BoostItem analytics event with the boost's
 * type and the given BoostComponentType. It then dispatches EdrBoostSingle with the boost id to
 * the app store.
 */
package app.specials2

import app.edr.action.ClickCollectAction
import app.specials.analytics.BoostItem
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

class BoostItemReference(
    private val viewModel: BoostRewardsViewModel
) : (EdrBoostSingleUi, BoostComponentType) -> Unit {
    override fun invoke(
        edrBoostSingleUi: EdrBoostSingleUi,
        boostComponentType: BoostComponentType
    ) {
        viewModel.service.trackEvent(
            BoostItem(
                boostType = edrBoostSingleUi.boostType,
                boostComponentType = boostComponentType
            )
        )
        viewModel.appStore.dispatch(ClickCollectAction.EdrBoostSingle(edrBoostSingleUi.id))
    }
    
}
