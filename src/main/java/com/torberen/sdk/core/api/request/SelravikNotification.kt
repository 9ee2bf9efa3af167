package com.torberen.sdk.core.api.request

/**
 * Both fields default to null, so SelravikNotification() needs no arguments.
 */
data class SelravikNotification(
    var pushId: String? = null,
    var pushEnabled: String? = null
)
