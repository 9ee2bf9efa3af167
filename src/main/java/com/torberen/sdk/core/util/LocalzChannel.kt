/*
 * Lists the channel values, each carrying its lowercase string form.
 */
package com.torberen.sdk.core.util

enum class LocalzChannel(val string: String) {
    ANDROID("android"),
    ATTENDANT("attendant")
}
