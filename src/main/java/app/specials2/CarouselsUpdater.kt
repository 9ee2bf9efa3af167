/*
 * Copies the store's carousel list into the boosts UI state. It reads the store directly and
 * ignores the value it is passed.
 */
package app.specials2

import app.state.Store2
import kotlinx.coroutines.flow.update

class CarouselsUpdater(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // This is read once before update, so any retried update lambda reuses the same value.
        val specialAllCarousels = stateHolder.state.specialsState.specialAllCarousels
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                specialsData = currentState.specialsData
                    .copy(specialAllCarousels = specialAllCarousels)
            )
        }
    }
}
