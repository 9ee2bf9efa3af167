/*
 * Selects the orders state's ETAs so subscribers can react when they change.
 */
package nz.co.ixletro.clickcollect.orders.delivery

import app.state.AppState

object DeliverySelector : (AppState) -> Any? {
    override fun invoke(appState: AppState): Any? {
        return appState.ordersState.etas
    }
}
