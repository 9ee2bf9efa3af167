/*
 * Decides whether a JWT is usable now by checking its exp and iat claims against the current time,
 * with a ten-second allowance each way; a claim that is absent is not checked.
 */
@file:JvmName("JwtKt")

package com.torberen.sdk.core.util

import com.auth0.android.jwt.JWT
import java.util.Date

internal fun isJwtValid(jwtString: String): Boolean {
    val jwt = JWT(jwtString)

    val nowTime: Date = Date()

    // Round time down to the whole second
    val nowSeconds: Long = (Math.floor((nowTime.time / 1000L).toDouble()) * 1000.0).toLong()

    // Allow a tolerance either side of the current time
    val clockDriftTolerance = 10 // seconds

    val timeToValidateAgainst = Date(nowSeconds.plus(clockDriftTolerance * 1000))
    val timeToValidateAgainstBackwards = Date(nowSeconds.minus(clockDriftTolerance * 1000))

    var isExpired: Boolean = false
    var invalidIssuedAt: Boolean = false

    if (jwt.expiresAt != null) {
        val expiresAt: Date? = jwt.expiresAt
        // Expired only when now minus ten seconds is after exp, so a token whose exp passed nine
        // seconds ago still counts as valid.
        if (timeToValidateAgainstBackwards.after(expiresAt)) {
            isExpired = true
        }
    }

    if (jwt.issuedAt != null) {
        val issuedAt: Date? = jwt.issuedAt
        // Rejected when now plus ten seconds is still before iat, meaning the token was issued
        // more than ten seconds in the future.
        if (timeToValidateAgainst.before(issuedAt)) {
            invalidIssuedAt = true
        }
    }

    return !(isExpired || invalidIssuedAt)
}
