package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

/**
 * projectId is transient; userName and password are serialized.
 */
data class CustomerLoginPostRequest(@Transient val projectId: String,
                                    val userName: String,
                                    val password: String) : Serializable
