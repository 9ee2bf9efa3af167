package com.torberen.selravik.sdk.api.response.v1

/**
 * The id the server gave the registered device.
 */
class DeviceRegisterResponse(
    var deviceId: String? = null
)
