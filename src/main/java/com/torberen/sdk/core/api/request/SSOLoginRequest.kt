/*
 * Project-scoped SSO login payload; the tokens, code and redirect URL are each nullable.
 */
package com.torberen.sdk.core.api.request

data class SSOLoginRequest(
    val projectId: String,
    val accessToken: String?,
    val refreshToken: String?,
    val code: String?,
    val redirectURL: String?
)
