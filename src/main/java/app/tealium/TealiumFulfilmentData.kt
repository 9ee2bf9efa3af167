package app.tealium

import androidx.annotation.Keep

/**
 * Dto for the fulfilment scope of a Tealium event: how and where the order is fulfilled.
 */
@Keep
data class TealiumFulfilmentData(
    val method: String = "",
    val pickupType: String = "",
    val store: String = "",
    val storeId: String = "",
    val date: String = "",
    val time: String = "",
    val location: String = ""
) {
    companion object {
        fun create() = TealiumFulfilmentData()
    }
}
