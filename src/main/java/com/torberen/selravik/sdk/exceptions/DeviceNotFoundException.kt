/*
 * Exception type visible only inside this module, carrying no message.
 */
package com.torberen.selravik.sdk.exceptions

internal class DeviceNotFoundException : RuntimeException()
