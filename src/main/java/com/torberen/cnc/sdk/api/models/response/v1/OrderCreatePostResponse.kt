/*
 * Holds the result of creating an order: a nullable order number and a nullable OrderStatus. Both
 * are public Java fields.
 */
package com.torberen.cnc.sdk.api.models.response.v1

import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.io.Serializable

class OrderCreatePostResponse: Serializable {
    @JvmField
    var orderNumber: String? = null
    @JvmField
    var orderStatus: OrderStatus? = null
    /**
     * A null field prints as the text "null" through string concatenation.
     */
    override fun toString(): String {
        return "OrderCreatePostResponse{orderNumber='" + orderNumber + "'" +
                "orderStatus=" + orderStatus + "'}"
    }
}
