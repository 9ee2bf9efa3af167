package com.torberen.sdk.core.api.request

import android.content.Context
import android.content.pm.PackageManager

/**
 * Selravik also reports whether the device has Bluetooth LE and location.
 */
class SelravikServices(context: Context) : BaseServices(context) {
    val ble: Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    val location: Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)
}
