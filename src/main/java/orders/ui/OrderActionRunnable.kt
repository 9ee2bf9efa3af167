/*
 * Wraps a click callback and one order, so calling it later passes that order to the callback.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class OrderActionRunnable(
    private val onClick: (CdxOrder) -> Unit,
    private val order: CdxOrder,
) : () -> Unit {

    override fun invoke() {
        onClick.invoke(order)
    }

}
