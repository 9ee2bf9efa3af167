/*
 * Holds an order and a handler; invoke calls the handler with that order.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

internal class OrderCallback(
    private val f: (CdxOrder) -> Unit,
    private val data: CdxOrder
) : Function0<Unit> {
    override fun invoke() {
        f(data)
    }
}
