/*
 * Wraps an array of orders that defaults to empty; toString prints the array's contents rather
 * than its identity.
 */
package com.torberen.cnc.sdk.api.models.response.v2

import com.torberen.cnc.sdk.api.models.Order

import java.io.Serializable

class OrdersGetResponse (
    @JvmField val orders: Array<Order> = arrayOf()
): Serializable {
    override fun toString(): String = "OrdersGetResponse(orders=${orders.contentToString()})"
}
