/*
 * Reads the app's version name and code from PackageManager and joins them into one display
 * string, using "unknown" for any part that cannot be read.
 */
package com.torberen.sdk.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.logz

private fun getAppVersionCode(context: Context): String {
    var versionCode: String

    try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)

        // From API 28 on, the long version code holds the full value, while older releases only
        // expose the int field.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toString()
        } else {
            //noinspection deprecation: Replacement is not available for SDK < 28
            info.versionCode.toString()
        }

    } catch (ignore: PackageManager.NameNotFoundException) {
        logz(tag = "getAppVersionCode", logzLevel = LogzLevel.ERROR) { "getAppVersionCode: Failed to retrieve package info" }
        versionCode = "unknown"
    }

    return versionCode
}

private fun getAppVersionName(context: Context): String {
    var versionName: String

    try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // versionName may be null in the package info, so it also falls back to "unknown".
        versionName = info.versionName ?: "unknown"
    } catch (ignore: PackageManager.NameNotFoundException) {
        logz(tag = "getAppVersionName", logzLevel = LogzLevel.ERROR) { "getAppVersionName: Failed to retrieve package info" }
        versionName = "unknown"
    }

    return versionName
}

/**
 * For example, name 2.3 and code 45 give "2.3 (45)"; each part looks up the package info on its
 * own.
 */
fun getAppVersionWithCode(context: Context): String = "${getAppVersionName(context)} (${getAppVersionCode(context)})"

fun localzSDKVersionName(): String = "5.7.1"
