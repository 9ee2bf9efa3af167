package nz.co.ixletro.clickcollect.common.data.model

/**
 * The pickup and delivery orders config (remote config "pickup_delivery_config", read with Gson).
 * Every field has a default, so Gson uses the no-argument constructor and a missing key keeps it.
 */
data class OrdersConfig(
    val pickupFeedbackEnabled: Boolean = false,
    val deliveryFeedbackEnabled: Boolean = false,
    val cancelOrderEnabled: Boolean = false,
    val changeOrderEnabled: Boolean = false,
    val orderItemsEnabled: Boolean = false,
    val pickupAndroidFeedbackFormId: String? = null,
    val deliveryAndroidFeedbackFormId: String? = null,
    val androidTutorialExtraTextEnabled: Boolean = false,
)
