/*
 * Mirrors the boost carousel response from the store into the view model's UI state and reports
 * when a carousel is shown. The loading flag is rewritten on every call, so any state other than
 * Loading clears it. Success replaces the carousel and records BoostCarouselDisplayed, and Idle
 * removes the carousel. Every other state keeps whatever carousel was shown before.
 */
package app.specials2

import app.data2.OperationResult
import app.store.EdrState
import app.state.Store2
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import rewards.analytics.RewardsAnalyticsEvent

class BoostResultHandler(
    private val viewModel: BoostRewardsViewModel,
    private val store: Store2,
) : (EdrState) -> Unit {
    override fun invoke(edrState: EdrState) {
        // The selected value only triggers the update; the current response is read from the store.
        val boostsResponseState = store.state.edrState.boostsCarousel
        viewModel.mutableUiState.update {
            it.copy(isBoostsCarouselLoading = boostsResponseState is OperationResult.Loading)
        }
        when (boostsResponseState) {
            is OperationResult.Success -> {
                val boostsCarouselUi = boostsResponseState.data
                val boosts = boostsCarouselUi.boosts
                val eventSource = EventSource.Specials
                val boostCount = boosts.size
                // Example: three boosts with two boosted give a count of 3 and allBoostsActivated
                // false. An empty list gives 0 and true, since all() holds when there are no
                // elements.
                val allBoostsActivated = boosts.all {
                    it.boostStatus.isBoosted
                }
                viewModel.mutableUiState.update {
                    it.copy(
                        edrBoostsCarouselUi = boostsCarouselUi,
                    )
                }
                
                viewModel.service.trackEvent(
                    RewardsAnalyticsEvent.BoostCarouselDisplayed(
                        eventSource,
                        boostCount,
                        allBoostsActivated
                    )
                )
            }
            
            is OperationResult.Idle -> {
                viewModel.mutableUiState.update {
                    it.copy(
                        edrBoostsCarouselUi = null,
                    )
                }
            }
            
            else -> {}
        }
    }
}
