/*
 * Click handler that sends a GoToOrderDetail event for its order to onClick.
 */
package app.home

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class OrderSelectClick(private val onClick: (HomeEvent) -> Unit, private val order: CdxOrder) : () -> Unit {

    override fun invoke() {
        onClick(HomeEvent.GoToOrderDetail(order))
    }
}
