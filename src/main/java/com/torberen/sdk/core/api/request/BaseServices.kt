package com.torberen.sdk.core.api.request

import android.content.Context

/**
 * The device services a registration reports: whether location is authorized and enabled, as the
 * strings "true" or "false" (null when not known).
 */
open class BaseServices(context: Context) {
    var locAuth: String? = null
    var locEnabled: String? = null
}
