/*
 * Mutable login data (tokens, timing numbers, username and role set), all nullable and initially
 * null.
 */
package com.torberen.sdk.core.api.models

class UserAuth {
    var accessToken: String? = null
    var refreshToken: String? = null
    var issuedAt: Long? = null
    var expiresIn: Long? = null
    var expirationTime: Long? = null
    var username: String? = null
    var roles: Set<String>? = null
}
