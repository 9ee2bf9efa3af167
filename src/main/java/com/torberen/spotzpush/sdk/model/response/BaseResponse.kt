package com.torberen.spotzpush.sdk.model.response

import kotlin.jvm.JvmField

/**
 * The outcome every push API response carries: the HTTP status and, on failure, the error and
 * message.
 */
open class BaseResponse {
    @JvmField var statusCode: Int = 0
    @JvmField var error: String? = null
    @JvmField var message: String? = null

    constructor()

    constructor(statusCode: Int, error: String?, message: String?) {
        this.statusCode = statusCode
        this.error = error
        this.message = message
    }
}
