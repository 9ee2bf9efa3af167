/*
 * Selects the order list from the app state's orders state, which may be null.
 */
package orders.ui

import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

object OrderFieldSelectorB : (AppState) -> List<CdxOrder>? {
    override fun invoke(state: AppState) = state.ordersState.cdxOrders
}
