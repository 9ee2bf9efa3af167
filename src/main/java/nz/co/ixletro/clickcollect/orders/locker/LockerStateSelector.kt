/*
 * Selects the store's cdxOrders list from the app state through one shared instance.
 */
package nz.co.ixletro.clickcollect.orders.locker

import app.state.AppState

internal class LockerStateSelector : (AppState) -> Any? {
    override fun invoke(appState: AppState) = appState.ordersState.cdxOrders

    companion object {
        val SELECTOR = LockerStateSelector()
    }
}
