package nz.co.ixletro.clickcollect.common.data.model

/**
 * The shopper's trolley context that trolley answers carry: the basket's totals, when the answer has them.
 */
class TrolleyContext(val basketTotals: BasketTotals?)
