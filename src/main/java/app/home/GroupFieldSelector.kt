/*
 * Selector returning ordersState.cdxOrders from an AppState, typed as Any?.
 */
package app.home

import app.state.AppState

object GroupFieldSelector : (AppState) -> Any? {
    override fun invoke(it: AppState): Any? {
        return it.ordersState.cdxOrders
    }
}
