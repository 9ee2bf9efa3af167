/*
 * Carries order-query parameters; every field is transient, so Java serialization stores none of
 * them.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

data class OrdersGetRequest (
    @Transient val projectId: String,
    @Transient val customerId: String,
    @Transient val includeCompleted: Boolean) : Serializable
