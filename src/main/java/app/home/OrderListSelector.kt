/*
 * Selector returning the CDX orders list held in the app's orders state.
 */
package app.home

import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

object OrderListSelector: (AppState) -> List<CdxOrder> {
    override fun invoke(state: AppState): List<CdxOrder> = state.ordersState.cdxOrders
}
