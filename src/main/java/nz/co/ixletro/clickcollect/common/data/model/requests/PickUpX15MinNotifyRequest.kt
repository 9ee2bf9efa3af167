package nz.co.ixletro.clickcollect.common.data.model.requests

/**
 * Tells the store that the customer of a direct-to-boot order is this far away (e.g. "00:15:00").
 */
data class PickUpX15MinNotifyRequest(
    val extOrderNumber: String,
    val pickupOrderKey: String,
    val eta: String,
)
