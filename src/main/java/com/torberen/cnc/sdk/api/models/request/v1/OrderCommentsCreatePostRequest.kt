/*
 * Holds a new order comment as a serializable value.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.io.Serializable

/**
 * Four identifiers, including the optional orderStatus, are transient, so only text and isCustomer
 * are serialized; isCustomer is true unless a caller passes false.
 */
data class OrderCommentsCreatePostRequest(
    @Transient val projectId: String,
    @Transient val customerId: String,
    @Transient val orderStatus: OrderStatus? = null,
    @Transient val orderNumber: String,
    val text: String,
    val isCustomer: Boolean = true) : Serializable
