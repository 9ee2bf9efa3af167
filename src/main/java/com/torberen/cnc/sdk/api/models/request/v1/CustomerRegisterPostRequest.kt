/*
 * Holds customer registration data in which only projectId is required.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

/**
 * Every field but projectId defaults to null; specific may itself be null and may also map keys to
 * null values.
 */
data class CustomerRegisterPostRequest(@Transient val projectId: String,
                                       val email: String? = null,
                                       val userName: String? = null,
                                       val password: String? = null,
                                       val specific: Map<String, String?>?= null) : Serializable
