/*
 * Holds token refresh results; every field is nullable, and only refreshToken is read-only.
 */
package com.torberen.sdk.core.api.response

import kotlin.jvm.JvmField

open class RefreshResponse (
    @JvmField
    var accessToken:String?= null,
    @JvmField
    val refreshToken:String?=null,
    @JvmField
    var expiresIn:Long?=null
)
