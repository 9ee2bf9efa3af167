/*
 * Gson model for card details; the JSON key isEDRPlus maps to the differently cased property
 * isEdrPlus.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

data class EdrCard(
    @SerializedName("cardNumber")
    val cardNumber: String,
    @SerializedName("cvvCode")
    val cvvCode: String,
    @SerializedName("barcodeImage")
    val barcodeImage: String,
    @SerializedName("isEDRPlus")
    val isEdrPlus: Boolean
)
