/*
 * Lists the ten states an order can take, from PENDING through DELETED.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

@Suppress("unused")
enum class OrderStatus {
    PENDING,
    PENDING_PICKED,
    PENDING_PACKED,
    READY,
    UNASSIGNED,
    ASSIGNED,
    HANDOVER,
    COMPLETE,
    FAILEDCOMPLETE,
    DELETED
}
