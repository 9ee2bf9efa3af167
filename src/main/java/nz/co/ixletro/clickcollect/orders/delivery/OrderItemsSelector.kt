/*
 * Selects the orders state's cdxOrders, which the delivery details view model watches for changes.
 */
package nz.co.ixletro.clickcollect.orders.delivery

import app.state.AppState

object OrderItemsSelector : (AppState) -> Any? {
    override fun invoke(appState: AppState): Any? {
        return appState.ordersState.cdxOrders
    }
}
