/*
 * Forwards a list only while the view model's connectivity value is true; a false or null value
 * drops the list.
 */
package app.data2

import kotlinx.coroutines.flow.FlowCollector

class ListGate<T>(val collector: FlowCollector<List<T>>, val viewModel: ItemSyncViewModel): FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        if(viewModel.connectivity.value == true) {
            collector.emit(value)
        }
    }
}
