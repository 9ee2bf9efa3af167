/*
 * Holds a customer update whose transient projectId and customerId stay out of serialized output,
 * unlike the password and specific map.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

data class CustomerUpdatePutRequest(
        @Transient val projectId: String,
        @Transient val customerId: String,
        val password: String,
        val specific: Map<String, String?>) : Serializable
