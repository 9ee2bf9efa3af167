/*
 * Supplies API request headers: the given device id and basic auth, the Android channel, and no
 * JWT token.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.util.LocalzChannel

internal class SelravikApiHeaderProvider(
        override val deviceId: String,
        override val basicAuth: String
) : HeaderProvider {
    override val channel: LocalzChannel
        get() = LocalzChannel.ANDROID
    override val jwtToken: String?
        get() = null
}
