package com.google.android.recaptcha.internal

/**
 * Helper object for looking up known [RecaptchaException] objects by [ErrorKey].
 */
object ErrorLookup {

    /**
     * Retrieves the [RecaptchaException] registered for the given key.
     *
     * @param key The key to look up
     * @return The registered exception, or a new UNKNOWN one if none is registered
     */
    fun getFor(key: ErrorKey): RecaptchaException {
        // Unregistered keys yield a new UNKNOWN exception on each call, never null.
        return RecaptchaException.errors[key] ?: RecaptchaException(ErrorType.UNKNOWN, ErrorReason.UNKNOWN,null)
    }
}
