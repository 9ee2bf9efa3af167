package app.orders

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

/**
 * sort key that places cancelled orders after the others
 */
object CanceledOrderFilter : (CdxOrder) -> Boolean {
    /**
     * False sorts before true, so cancelled orders come last.
     */
    override fun invoke(order: CdxOrder) = order.isCanceled
}
