/*
 * Carries the device id in a device update answer; it stays null when the answer omits it.
 */
package com.torberen.selravik.sdk.api.response.v1

class DeviceUpdateResponse(
    var deviceId: String? = null
)
