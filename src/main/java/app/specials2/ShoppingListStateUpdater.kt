/*
 * Converts the store's local list entities into list items and saves them as the shopping list
 * names in the boosts UI state, ignoring the argument.
 */
package app.specials2

import app.data.toListItems
import app.state.Store2
import kotlinx.coroutines.flow.update

class ShoppingListStateUpdater(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // toListItems runs inside the update lambda, so a retried update converts again.
        val localListItems = stateHolder.state.listState.localListItemEntities
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                specialsData = currentState.specialsData
                    .copy(shoppingListNameMap = localListItems.toListItems())
            )
        }
    }
}
