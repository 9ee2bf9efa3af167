package nz.co.ixletro.clickcollect.common.data.model

/**
 * Which logo heads a receipt. A receipt whose type is none of these has no value and shows the
 * default logo.
 */
enum class ReceiptLogoTypeName { PHARMACY }
