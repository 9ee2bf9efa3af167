/*
 * Handles the boost-all tap. It counts the boosts currently held in both groups, reports those
 * counts as an analytics event, and then dispatches EdrBoostDismissed to the app store.
 */
package app.rewards

import app.edr.action.ClickCollectAction
import rewards.analytics.RewardsAnalyticsEvent

internal class BoostAllClickHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        val edrBoostsUi = viewModel.state.value.edrBoostsUi
        // Missing boost data at any level counts as 0, so the event is still sent before anything
        // has loaded.
        val inStoreBoostCount = edrBoostsUi?.productBoosts?.boosts?.size ?: 0
        val onlineBoostCount = edrBoostsUi?.otherBoosts?.boosts?.size ?: 0
        viewModel.service.trackEvent(
            RewardsAnalyticsEvent.BoostAll(
                productBoostCount = inStoreBoostCount,
                otherBoostCount = onlineBoostCount
            )
        )

        viewModel.appStore.dispatch(ClickCollectAction.EdrBoostDismissed)
    }
}
