package com.torberen.selravik.sdk.api.request.v1

/**
 * The identity the app gives this device.
 */
class DeviceIdentityRequest(
    var identity: String? = null
)
