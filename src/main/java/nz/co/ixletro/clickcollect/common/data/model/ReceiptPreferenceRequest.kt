package nz.co.ixletro.clickcollect.common.data.model

/**
 * The body of a receipt-preference update: which preference, and its new value.
 */
data class ReceiptPreferenceRequest(val id: ReceiptPreferenceId, val value: Boolean)
