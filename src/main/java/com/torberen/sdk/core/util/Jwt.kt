/*
 * Parses a JWT string once, at construction, and exposes its exp and iat claims as epoch
 * milliseconds, or null when a claim is absent.
 */
package com.torberen.sdk.core.util

import com.auth0.android.jwt.JWT

internal class Jwt(jwtString: String) {

    private val jwt: JWT = JWT(jwtString)

    fun expirationTime(): Long? {
        return jwt.expiresAt?.time
    }

    fun issuedAt(): Long? {
        return jwt.issuedAt?.time
    }
}
