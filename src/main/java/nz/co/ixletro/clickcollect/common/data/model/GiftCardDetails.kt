package nz.co.ixletro.clickcollect.common.data.model

/**
 * One gift-card block of a receipt, as its printed lines: the same shape as [EftposDetails].
 */
typealias GiftCardDetails = EftposDetails
