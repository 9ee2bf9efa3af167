/*
 * Groups trolley data classes. SummaryResponse holds an item count, a subtotal and a Delivery,
 * which holds a delivery method plus pickup and delivery Address values.
 */
package nz.co.ixletro.clickcollect.common.data.model

class Trolley {
    /**
     * Every field defaults to null, so any part may be absent.
     */
    data class Delivery(
        val deliveryMethod: String? = null,
        val pickupAddress: Address? = null,
        val deliveryAddress: Address? = null
    )

    data class Address(
        val city: String? = null,
        val country: String? = null,
        val phone: String? = null,
        val postalCode: String? = null,
        val street1: String? = null,
        val street2: String? = null,
        val suburb: String? = null
    )

    data class SummaryResponse(
        val itemCount: Int? = null,
        val subTotal: String? = null,
        val delivery: Delivery? = null
    )
}
