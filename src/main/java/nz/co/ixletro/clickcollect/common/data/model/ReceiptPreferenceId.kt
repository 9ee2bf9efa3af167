package nz.co.ixletro.clickcollect.common.data.model

/**
 * The receipt preferences a customer can set.
 */
enum class ReceiptPreferenceId { ReceiptPrintEnabled }
