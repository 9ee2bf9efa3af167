/*
 * Carries one order attribute update; the three ids are transient, so Java serialization writes
 * only attribute.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

data class OrderUpdateAttributePutRequest(
    @Transient val projectId: String,
    @Transient val locationId: String,
    @Transient val customerId: String,
    val attribute: String
) : Serializable
