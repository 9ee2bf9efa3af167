/*
 * Retries every rewards section whose last load failed, whichever tab the retry came from, then
 * logs an ErrorRetry event for that tab.
 */
package app.rewards

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import rewards.analytics.RewardsAnalyticsEvent
import app.data2.OperationResult
import app.edr.action.ClickCollectAction

class TapToRetryClickHandler(
    private val viewModel: RewardsViewModel
) : (RewardsTabItem) -> Unit {
    override fun invoke(tabItem: RewardsTabItem) {
        // Sections whose result is not a Failure are left alone. For example, if only the card
        // failed, only LoadEdrCardData is dispatched.
        viewModel.appStore.apply {
            val pointsData = state.edrState.points
            if (pointsData is OperationResult.Failure) {
                dispatch(ClickCollectAction.LoadEdrPointsData)
            }

            val boostData = state.edrState.boosts
            if (boostData is OperationResult.Failure) {
                dispatch(ClickCollectAction.LoadEdrBoostsData)
            }

            val cardData = state.edrState.card
            if (cardData is OperationResult.Failure) {
                dispatch(ClickCollectAction.LoadEdrCardData)
            }
        }

        viewModel.service.trackEvent(RewardsAnalyticsEvent.ErrorRetry(tabItem))
    }
}
