/*
 * Abstract base that captures time zone, locale, language, OS and app details when a device
 * request is constructed.
 */
package com.torberen.sdk.core.api.request

import android.content.Context
import java.util.TimeZone

/**
 * @suppress
 */
abstract class BaseDeviceRequest(context: Context, var services: BaseServices) {

    val tz = TimeZone.getDefault()?.id ?: "unknown"
    var locale = "unknown"
    var lang = "unknown"
    val deviceType = "android"
    val os = Os()

    val app = App(context)

    init {
        // The primary locale en-AU gives locale "en_AU" and lang "en". If there is none, both stay
        // "unknown".
        val locale = context.resources.configuration.locales.get(0)
        if (locale != null) {
            this.locale = "${locale.language}_${locale.country}"
            this.lang = locale.language
        }
    }
}
