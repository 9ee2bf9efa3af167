/*
 * Data class that captures the device's brand, model and device name from Build.
 */
package com.torberen.spotzpush.sdk

import android.os.Build

data class Hw(
    val brand: String = Build.BRAND,
    val model: String = Build.MODEL,
    val device: String = Build.DEVICE
)
