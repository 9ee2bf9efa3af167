package nz.co.ixletro.clickcollect.common.data.model

/**
 * The GST line of a receipt: an amount and its description, the same line as [TotalDetails].
 */
typealias GstDetails = TotalDetails
