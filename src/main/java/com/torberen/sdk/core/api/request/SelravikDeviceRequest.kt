/*
 * Device payload built on BaseDeviceRequest with SelravikServices, plus model, extensions,
 * attributes and push settings.
 */
package com.torberen.sdk.core.api.request

import android.content.Context
import android.os.Build

class SelravikDeviceRequest(
    context: Context,
    deviceId: String? = null) : BaseDeviceRequest(
    context = context,
    services = SelravikServices(context)
){
    var deviceId: String? = deviceId
    /**
     * Each value is trimmed before checking, and a blank one becomes "unknown": blank manufacturer
     * plus "Pixel 7" gives "unknown Pixel 7".
     */
    var deviceModel =
        "${if(Build.MANUFACTURER.trim()?.isEmpty() ?: true) "unknown" else Build.MANUFACTURER} " +
        "${if(Build.MODEL.trim()?.isEmpty() ?: true) "unknown" else Build.MODEL}"

    var extensions: List<Extension> = emptyList()
    var attributes: Map<String, Any> = mutableMapOf()
    var notification: SelravikNotification = SelravikNotification()
}
