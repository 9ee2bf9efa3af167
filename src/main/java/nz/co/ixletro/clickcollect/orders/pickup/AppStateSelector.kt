/*
 * Selects the orders part of the app state for store subscriptions.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import app.state.AppState

object AppStateSelector : (AppState) -> Any {
    override fun invoke(it: AppState) = it.ordersState
}
