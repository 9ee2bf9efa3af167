package nz.co.ixletro.clickcollect.common.data.model.requests

/**
 * Tells the store that the customer of a direct-to-boot order has arrived, and how many minutes
 * they can wait (null when not given).
 */
data class PickUpXArrivedNotifyRequest(
    val extOrderNumber: String,
    val pickupOrderKey: String,
    val waitTimeMins: Int?,
)
