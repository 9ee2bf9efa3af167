/*
 * Supplies API request headers: device id and basic auth from the constructor, the Android
 * channel, and no JWT.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.util.LocalzChannel

internal class ApiHeaderProvider(
    override val deviceId: String?,
    override val basicAuth: String?
) : HeaderProvider {

    override val channel = LocalzChannel.ANDROID
    override val jwtToken: String? = null
}
