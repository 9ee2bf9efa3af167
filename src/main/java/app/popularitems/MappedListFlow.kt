/*
 * Flow wrapper that passes every upstream list through the repository's toListItems before handing
 * it downstream. collect wraps the caller's collector in Collector, so mapping happens per
 * emission and only while the flow is being collected.
 */
package app.popularitems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal class MappedListFlow(private val upstream: Flow<List<ListItem>>, private val mapper: SuggestionsRepository) : Flow<List<ListItem>> {
    class Collector(private val collector: FlowCollector<List<ListItem>>, private val mapper: SuggestionsRepository) : FlowCollector<List<ListItem>> {
        override suspend fun emit(value: List<ListItem>) {
            this.collector.emit(this.mapper.toListItems(value))
        }
    }

    override suspend fun collect(collector: FlowCollector<List<ListItem>>) {
        upstream.collect(Collector(collector, this.mapper))
    }
}
