/*
 * Reacts to any store change, ignoring its argument, by reading the combined boosts result from
 * the EDR state and copying it into the rewards view model's state. If no cached combined boost
 * data exists, it asks the app store to load it instead.
 */
package app.rewards

import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.state.Store2
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

class BoostLookupHandler(
    private val viewModel: RewardsViewModel,
    private val store: Store2
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val edrState = store.state.edrState
        val edrCombinedBoostsResult = edrState.boostsCombined
        if (edrCombinedBoostsResult is OperationResult.Success) {
            // The active single boost is looked up again by id across the product and other
            // boosts, so it reflects fresh data; if no boost was active or the id is gone, it
            // becomes null.
            viewModel.mutableState.update { state ->
                state.copy(
                    edrBoostsUi = edrCombinedBoostsResult.data.allBoosts,
                    activeEdrBoostSingleUi = viewModel.state.value.activeEdrBoostSingleUi?.id?.let { id ->
                        listOf(
                            edrCombinedBoostsResult.data.allBoosts?.productBoosts?.boosts,
                            edrCombinedBoostsResult.data.allBoosts?.otherBoosts?.boosts
                        ).flatMap { it ?: emptyList() }.firstOrNull { it.id == id }
                    },
                    showBoostErrorDialog = edrCombinedBoostsResult.data.showBoostErrorDialog
                )
            }
        } else if (edrCombinedBoostsResult is OperationResult.Failure &&
            edrCombinedBoostsResult.error is EdrRepository.NoCachedEdrCombinedBoostDataFoundException
        ) {
            viewModel.appStore.dispatch(ClickCollectAction.LoadEdrCombinedBoostsData)
        }
    }
}
