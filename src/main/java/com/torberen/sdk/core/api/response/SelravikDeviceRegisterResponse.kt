package com.torberen.sdk.core.api.response

/**
 * The id the server gave the registered device.
 */
class SelravikDeviceRegisterResponse(
    var deviceId: String? = null
)
