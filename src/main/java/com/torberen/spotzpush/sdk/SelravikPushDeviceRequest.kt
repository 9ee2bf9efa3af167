/*
 * Builds the device registration request on top of BaseDeviceRequest. It bundles a notification
 * record seeded with the given primary id and the hardware description. It also carries the stored
 * flag saying whether the device id was supplied externally, and a display name made from the
 * model and device.
 */
package com.torberen.spotzpush.sdk

import android.content.Context
import android.os.Build

import com.torberen.sdk.core.api.request.BaseDeviceRequest
import com.torberen.sdk.core.api.request.BaseServices

class SelravikPushDeviceRequest @JvmOverloads constructor(context: Context, primaryId: String? = null) : BaseDeviceRequest(context, BaseServices(context)) {
    val notification: SelravikPushNotification
    val hw: Hw
    val useProvidedDeviceId: Boolean
    val deviceName: String

    init {

        this.notification = SelravikPushNotification(primaryId)
        this.hw = Hw()
        this.useProvidedDeviceId = SelravikPushStorage.getDefineDeviceId()

        // The hyphen is added only when both parts are present, so model "A" and device "B" give
        // "A-B", while a missing model gives just "B".
        val deviceName = StringBuilder()
        if (Build.MODEL != null) {
            deviceName.append(Build.MODEL)
        }
        if (Build.DEVICE != null) {
            if (deviceName.isNotEmpty()) {
                deviceName.append("-")
            }
            deviceName.append(Build.DEVICE)
        }
        this.deviceName = deviceName.toString()
        notification.primaryId = primaryId
        notification.primaryEnabled = true
    }
}
