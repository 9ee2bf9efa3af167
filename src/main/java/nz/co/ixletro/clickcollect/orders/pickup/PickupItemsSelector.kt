/*
 * Returns the pickup items from the app state's orders state.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import app.state.AppState

object PickupItemsSelector : (AppState) -> Any {
    override fun invoke(appState: AppState): Any = appState.ordersState.pickupItems
}
