/*
 * Suspend block that sets the suggestions repository's uiState to Loading, ignoring the collector
 * it receives and emitting nothing.
 */
package app.popularitems

import app.data2.OperationResult
import kotlinx.coroutines.flow.FlowCollector

internal class SetLoadingState(private val owner: SuggestionsRepository) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        this.owner.uiState.value = OperationResult.Loading
    }
}
