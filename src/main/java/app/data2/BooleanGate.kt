/*
 * Passes only true values on to the wrapped collector and drops every false one.
 */
package app.data2

import kotlinx.coroutines.flow.FlowCollector

class BooleanGate(val collector: FlowCollector<Boolean>): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if(value) {
            collector.emit(value)
        }
    }
}
