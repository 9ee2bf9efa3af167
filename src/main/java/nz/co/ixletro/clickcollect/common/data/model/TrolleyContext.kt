package nz.co.ixletro.clickcollect.common.data.model

/**
 * The shopper's trolley context that trolley answers carry; nothing reads its contents yet.
 */
class TrolleyContext
