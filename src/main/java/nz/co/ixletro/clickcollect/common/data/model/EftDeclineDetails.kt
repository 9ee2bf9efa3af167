package nz.co.ixletro.clickcollect.common.data.model

/**
 * One declined EFTPOS attempt on a receipt, as its printed lines: the same shape as [EftposDetails].
 */
typealias EftDeclineDetails = EftposDetails
