/*
 * Puts the store's mapping tables into the boosts UI state, ignoring the passed tables and reading
 * the store again.
 */
package app.specials2

import app.state.Store2
import kotlinx.coroutines.flow.update
import mapping.MappingTables

class MappingTablesUpdater(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : Function1<MappingTables, Unit> {
    override fun invoke(it: MappingTables) {
        val mappingTables = stateHolder.state.mappingTables
        // update reruns the lambda if the state changed at the same time, and copy keeps every
        // other field.
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                specialsData = currentState.specialsData.copy(mappingTables = mappingTables)
            )
        }
    }
}
