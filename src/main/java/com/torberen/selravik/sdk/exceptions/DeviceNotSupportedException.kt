/*
 * Exception callers outside the module can catch but never construct directly.
 */
package com.torberen.selravik.sdk.exceptions

class DeviceNotSupportedException internal constructor(message: String) : RuntimeException(message)
