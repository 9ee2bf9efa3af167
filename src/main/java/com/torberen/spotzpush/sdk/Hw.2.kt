package com.torberen.spotzpush.sdk

import android.os.Build

/**
 * Defaults are read from Build each time an instance is created.
 */
data class Hw(
        val brand: String = Build.BRAND,
        val model: String = Build.MODEL,
        val device: String = Build.DEVICE
)
