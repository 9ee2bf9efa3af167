/*
 * Bundles one order's numbers, status, addresses, pickup window and delivery details into a single
 * value, with equality, hashCode and copy generated over every constructor property.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.torberen.cnc.sdk.api.models.response.v1.common.Address
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.util.Date

/**
 * Status may be held as an SDK OrderStatus or a FireStoreStatusCode, both nullable. specific,
 * deliveryName and location are var, so changing them after construction changes equality and
 * hashCode. delivery has no default and must be passed even when null.
 */
data class CdxOrder(

    val cdxOrderType: CdxOrderType,
    val orderNumber: String,
    val extOrderNumber: String,
    val deliveryAddress: FireStoreDeliveryAddress?,
    val orderStatus: OrderStatus?, // ORDER STATUS
    val fsStatusCode: FireStoreStatusCode?, // ORDER STATUS
    val domain: Domain,
    val address: Address,
    val pickupStart: Date?,
    val pickupEnd: Date?,
    val isCanceled: Boolean,
    var specific: Map<String, String>?,
    val selectedPickupId: String? = null,
    val orderDate: Date? = null,
    val completed: Date? = null,
    var deliveryName: String? = null,
    val pickUp: FireStorePickUp? = null,
    val delivery: FireStoreDelivery?,
    var location: CdxLocation? = null
)
