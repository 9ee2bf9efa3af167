/*
 * Mirrors the combined boosts response held in the store into the view model's UI state. On
 * success it copies the carousel and the error-dialog flag, and swaps the active boost for its
 * refreshed copy. A failure caused by missing cached data makes it ask the store to load the data.
 * Loading, Idle, Empty and other failures change nothing.
 */
package app.specials2

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi
import app.edr.action.ClickCollectAction
import app.state.Store2
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

class BoostItemSelectionHandler(
    private val viewModel: BoostRewardsViewModel,
    private val store: Store2,
) : (OperationResult<EdrCombinedBoostsUi>) -> Unit {
    override fun invoke(boostItemResponseState: OperationResult<EdrCombinedBoostsUi>) {
        // The selected value only triggers the update; the current response is read from the store.
        val edrBoostItemResponseState = store.state.edrState.boostsCombined
        if (edrBoostItemResponseState is OperationResult.Success) {
            val boostUpdatedResponseUi = edrBoostItemResponseState.data
            viewModel.mutableUiState.update { currentState ->
                // Keep the bottom sheet showing the refreshed version of the active boost
                val activeBoostId = viewModel.uiState.value.activeEdrBoostSingleUi?.id
                // Looks the active boost up by id in the new carousel. If it is gone, or no boost
                // is active, the active boost becomes null: for example, active id b2 against
                // boosts b1 and b3 gives null.
                val updatedEdrBoost = activeBoostId?.let { id ->
                    boostUpdatedResponseUi.carouselBoosts?.boosts?.find { edrBoostSingleUi ->
                        edrBoostSingleUi.id == id
                    }
                }
                
                currentState.copy(
                    edrBoostsCarouselUi = boostUpdatedResponseUi.carouselBoosts,
                    activeEdrBoostSingleUi = updatedEdrBoost,
                    showBoostItemErrorDialog = boostUpdatedResponseUi.showBoostErrorDialog,
                )
            }
        }
        if (edrBoostItemResponseState is OperationResult.Failure) {
            if (edrBoostItemResponseState.error is EdrRepository.NoCachedEdrCombinedBoostDataFoundException) {
                viewModel.appStore.dispatch(ClickCollectAction.LoadEdrCombinedBoostsData)
            }
        }
    }
}
