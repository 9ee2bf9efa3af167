/*
 * Pairs a project ID with a refresh token; both are required, non-null strings.
 */
package com.torberen.sdk.core.api.request

data class RefreshRequest(
    val projectId: String,
    val refreshToken: String
)
