package nz.co.ixletro.clickcollect.common.data.model.orders

/**
 * One order document of the signed-in customer in the cloud store.
 */
data class FireStoreOrderItem(
    val orderStatus: FireStoreStatusCode?,
    val orderNumber: String,
    val extOrderNumber: String,
    val deliveryAddress: FireStoreDeliveryAddress?,
    val delivery: FireStoreDelivery?,
    val isCancelled: Boolean,
    val pickUp: FireStorePickUp?,
    val firstName: String?,
    val lastName: String?,
    val fulfilment: FireStoreFulfilment? = null,
) {
    /**
     * The name the order is delivered to: first and last name, or null when neither is known.
     */
    val deliverName: String?
        get() = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
}
