/*
 * Binds an order to a callback; each no-argument invoke passes that order.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

internal class OrderAction2(
    private val f: (CdxOrder) -> Unit,
    private val cfg: CdxOrder
) : Function0<Unit> {
    override fun invoke() {
        f(cfg)
    }
}
