/*
 * Maps each API domain constant to the lowercase identifier held in string.
 */
package com.torberen.sdk.core.util

internal enum class LocalzApiDomain(val string: String) {
    SELRAVIK_PUSH("spotzpush"),
    SELRAVIK("selravik"),
    CNC("cnc"),
    REALTIME("realtime"),
    KONG("kong"),
    MOBILE_SERVER("mobile-server"),
    CONFIG("config")
}
