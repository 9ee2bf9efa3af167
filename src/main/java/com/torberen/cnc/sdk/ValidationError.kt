package com.torberen.cnc.sdk

/**
 * A failed validation, with the message that tells what is missing.
 */
internal data class ValidationError(val message: String) : ValidationResult()
