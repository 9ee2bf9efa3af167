/*
 * Supplies the auth and channel values that HeaderProviderInterceptor reads on each request.
 */
package com.torberen.sdk.core.api

import com.torberen.sdk.core.util.LocalzChannel

interface HeaderProvider {
    val basicAuth: String?
    val deviceId: String?
    val jwtToken: String?
    val channel: LocalzChannel
}
