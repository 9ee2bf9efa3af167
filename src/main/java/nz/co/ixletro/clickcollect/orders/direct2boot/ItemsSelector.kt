/*
 * Selects the store's cdxOrders list so subscriptions react to order changes.
 */
package nz.co.ixletro.clickcollect.orders.direct2boot

import app.state.AppState

object ItemsSelector : (AppState) -> Any? {
  override fun invoke(state: AppState): Any? = state.ordersState.cdxOrders
}
