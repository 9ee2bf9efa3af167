/*
 * Request to create an order for a customer of a project. The two ids are transient, while the
 * twelve order fields are serialized. Every order field is nullable and defaults to null, so a
 * caller may build a request with only some of them. populatedFromOrder takes the ids apart from
 * the order and fills every order field from it.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import com.torberen.cnc.sdk.api.models.CreateOrderRequest
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import java.io.Serializable
import java.util.Date

/**
 * projectId and customerId are transient; the order's fields are serialized.
 */
data class OrderCreatePostRequest(@Transient val projectId: String,
                                  @Transient val customerId: String,
                                  val orderNumber: String? = null,
                                  val domain: Domain? = null,
                                  val orderDate: Date? = null,
                                  val pickupStart: Date? = null,
                                  val pickupEnd: Date? = null,
                                  val deliveryName: String? = null,
                                  val specific: Map<String, String>? = null,
                                  val currency: String? = null,
                                  val deliveryPhone: String? = null,
                                  val deliveryEmail: String? = null,
                                  val branchId: String? = null,
                                  val pickupLocation: String? = null) : Serializable {
    companion object {
        @JvmStatic
        fun populatedFromOrder(projectId: String, customerId: String, order: CreateOrderRequest) =
            OrderCreatePostRequest(
                projectId = projectId,
                customerId = customerId,
                orderNumber = order.orderNumber,
                domain = order.domain,
                orderDate = order.orderDate,
                pickupStart = order.pickupStart,
                pickupEnd = order.pickupEnd,
                deliveryName = order.deliveryName,
                specific = order.specific,
                currency = order.currency,
                deliveryPhone = order.deliveryPhone,
                deliveryEmail = order.deliveryEmail,
                branchId = order.branchId,
                pickupLocation = order.pickupLocation
            )
    }
}
