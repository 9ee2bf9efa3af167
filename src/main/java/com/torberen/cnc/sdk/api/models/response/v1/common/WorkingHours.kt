/*
 * Holds nullable free-text days and hours values and prints both in toString.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

@Suppress("unused")
class WorkingHours {
    @JvmField
    var days: String? = null
    @JvmField
    var hours: String? = null
    override fun toString(): String {
        return "{days='$days'hours='$hours'}"
    }
}
