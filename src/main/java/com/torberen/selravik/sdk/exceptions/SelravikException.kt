/*
 * Open exception base that only code in this module can construct or subclass.
 */
package com.torberen.selravik.sdk.exceptions

open class SelravikException internal constructor(message: String) : RuntimeException(message)
