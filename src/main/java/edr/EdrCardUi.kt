/*
 * Card details shown in the UI: the number, the CVV code and the isEdrPlus flag.
 */
package edr

data class EdrCardUi(
    val cardNumber: String,
    val cvvCode: String,
    val isEdrPlus: Boolean,
)
