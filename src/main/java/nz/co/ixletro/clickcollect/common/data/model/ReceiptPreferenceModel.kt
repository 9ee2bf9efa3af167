package nz.co.ixletro.clickcollect.common.data.model

/**
 * Compile-time constant: it is inlined at each use, so callers must be rebuilt after it changes.
 */
const val URL_TC_ONLINE_SHOPPING = "https://www.shop.example/about-us/terms-and-conditions/online-shopping-website-and-app-terms-and-conditions"

/**
 * The customer's receipt preference: whether receipts come digitally only.
 */
data class ReceiptPreferenceModel(val isDigitalReceiptEnabled: Boolean)
