/*
 * Both values are transient fields, so Java serialization writes neither of them.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

data class CustomerLogoutDeleteRequest(@Transient val projectId: String,
                                       @Transient val customerId: String) : Serializable
