/*
 * Defines a device-registration payload whose fields are all nullable, so it can be built empty or
 * filled from the current device. The create factory reads the primary locale, default time zone,
 * OS release and app and SDK versions when it is called, so each call reflects the device settings
 * at that moment.
 */
package com.torberen.sdk.core.api.request

import android.content.Context
import android.os.Build
import com.torberen.sdk.core.util.getAppVersionWithCode
import com.torberen.sdk.core.util.localzSDKVersionName
import java.util.TimeZone

data class CncDeviceRegisterRequest(
    val deviceId: String? = null,
    val deviceOs: String? = null,
    val deviceOsVer: String? = null,
    val appVer: String? = null,
    val appBuild: String? = null,
    val sdkVer: String? = null,
    val locale: String? = null,
    val lang: String? = null,
    val timeZone: String? = null
) {
    companion object {
        /**
         * deviceId is always left null here, and appBuild is always the fixed string "prod" rather
         * than a build number.
         */
        fun create(context: Context): CncDeviceRegisterRequest {
            val locale = context.resources.configuration.locales.get(0)
            val appVerBuild = getAppVersionWithCode(context)

            // locale and timeZone are localized display names, e.g. "English (Australia)", not
            // codes like "en_AU". deviceOsVer is the user-visible release version.
            return CncDeviceRegisterRequest(
                deviceId = null,
                deviceOs = "Android",
                deviceOsVer = Build.VERSION.RELEASE,
                appVer = appVerBuild,
                appBuild = "prod",
                sdkVer = localzSDKVersionName(),
                locale = locale.displayName,
                lang = locale.language,
                timeZone = TimeZone.getDefault().displayName
            )
        }
    }

}
