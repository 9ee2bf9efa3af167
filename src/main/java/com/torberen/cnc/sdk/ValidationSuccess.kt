/*
 * A single shared success value, matched by identity rather than with is.
 */
package com.torberen.cnc.sdk

internal object ValidationSuccess : ValidationResult()
