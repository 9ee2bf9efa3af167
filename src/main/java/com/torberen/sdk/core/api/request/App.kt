/*
 * Builds the host app's identity for request payloads: appId defaults to the package name and sdk
 * to the SDK version name, then init reads the installed package info and overwrites ver and
 * build. The ver and build constructor arguments are therefore always replaced during
 * construction.
 */
package com.torberen.sdk.core.api.request

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.localzSDKVersionName

class App(context: Context, val appId: String = context.packageName, build: String = "0", val sdk: String = localzSDKVersionName(), ver: String = "default") {
    /**
     * Mutable because setupVersionAndBuild assigns both during init.
     */
    var ver = ver
    var build = build

    init {
        this.setupVersionAndBuild(context)
    }

    private fun setupVersionAndBuild(context: Context) {
        var versionName = "default"
        var versionCode: Long
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName keeps "default".
            packageInfo.versionName?.let {
                versionName = it
            }
            // longVersionCode exists only from API 28 (P), so older devices widen the int
            // versionCode to Long.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            val level = LogzLevel.ERROR
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
            // If the lookup fails, build becomes "0" and ver stays "default". The error is logged
            // only when logging is enabled.
            versionCode = 0
        }
        this.ver = versionName
        this.build = versionCode.toString()
    }
}
