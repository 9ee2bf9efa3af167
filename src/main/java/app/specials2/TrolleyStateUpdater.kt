/*
 * Copies the store's add-to-trolley request map into the boosts UI state. It ignores the passed
 * value and reads the store instead.
 */
package app.specials2

import app.state.Store2
import kotlinx.coroutines.flow.update

class TrolleyStateUpdater(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // This is read once, before the atomic update.
        val trolleyState = stateHolder.state.trolleyState
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                specialsData = currentState.specialsData.copy(
                    addToTrolleyRequestState = trolleyState.addToTrolleyRequestStateMap
                )
            )
        }
    }
}
