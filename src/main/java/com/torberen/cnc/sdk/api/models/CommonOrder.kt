package com.torberen.cnc.sdk.api.models

import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.io.Serializable
import java.util.Date

/**
 * The fields an order sent to the server (CreateOrderRequest) and an order read back (Order) share.
 */
open class CommonOrder : Serializable {
    @JvmField var orderNumber: String? = null
    @JvmField var orderStatus: OrderStatus? = null
    @JvmField var domain: Domain? = null
    @JvmField var orderDate: Date? = null
    @JvmField var pickupStart: Date? = null
    @JvmField var pickupEnd: Date? = null
    @JvmField var deliveryName: String? = null
    @JvmField var specific: Map<String, String>? = null

    /**
     * Delivery orders, and collect orders that have a pickup window.
     */
    val isDeliveryOrCollect: Boolean
        get() = domain == Domain.DLV || domain == Domain.COL && pickupStart != null && pickupEnd != null

    /**
     * Orders that carry a status.
     */
    val isStatusOrder: Boolean
        get() = orderStatus != null
}
