/*
 * Login payload for a project, with an optional branch id.
 */
package com.torberen.sdk.core.api.request

data class LoginRequest(
        val username: String,
        val password: String,
        val projectId: String,
        val branchId: String? = null
)
