/*
 * Defers a handler call: invoke runs the stored function on the stored order.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

internal class OrderConsumer(
    private val f: (CdxOrder) -> Unit,
    private val cfg: CdxOrder
) : Function0<Unit> {
    override fun invoke() {
        f(cfg)
    }
}
