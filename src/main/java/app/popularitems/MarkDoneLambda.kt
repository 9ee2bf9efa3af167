/*
 * Provides an onStart action that sets the owner's state to Loading before the upstream flow
 * emits.
 */
package app.popularitems

import app.data2.OperationResult
import app.popular.dto.CategoryNode
import kotlinx.coroutines.flow.FlowCollector

// -----------------------------
//  Local functional utilities
// -----------------------------

/** Mark current state as loading. */
class MarkDoneLambda(private val owner: PopularItemsViewModel) : suspend (FlowCollector<List<CategoryNode>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CategoryNode>>) {
        // Emits nothing, so the collector sees no extra value.
        owner.state.value = OperationResult.Loading
    }
}
