/*
 * Selector function that reads the order list from the store's orders state.
 */
package orders.ui

import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

internal object OrdersSelector : Function1<AppState, List<CdxOrder>> {
    override fun invoke(state: AppState): List<CdxOrder> = state.ordersState.cdxOrders
}
