/*
 * Suspend block that emits the suggestions DAO's full getAll() result once into the given
 * collector.
 */
package app.popularitems

import kotlinx.coroutines.flow.FlowCollector

internal class ItemsEmitter(private val owner: SuggestionsRepository) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(this.owner.suggestionsDao.getAll())
    }
}
