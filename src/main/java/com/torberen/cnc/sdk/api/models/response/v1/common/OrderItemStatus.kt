/*
 * Lists the four states an order item can be in.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

@Suppress("unused")
enum class OrderItemStatus {
    PENDING,
    READY,
    COMPLETE,
    DELETED
}
