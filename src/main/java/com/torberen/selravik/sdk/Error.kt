/*
 * Describes an error in one of three forms: an API failure with code, message and HTTP status, a
 * plain message, or a wrapped Throwable. Fields not supplied are null, and httpStatusCode is 0.
 */
package com.torberen.selravik.sdk

/**
 * Selravik Error
 */
class Error {
    /**
     * @return String error code
     */
    val code: String?

    /**
     * @return String message
     */
    val message: String?

    /**
     * @return int http status code
     */
    val httpStatusCode: Int

    /**
     * @return Throwable error
     */
    val cause: Throwable?

    constructor(code: String?, message: String?, httpStatusCode: Int) {
        this.code = code
        this.message = message
        this.httpStatusCode = httpStatusCode
        this.cause = null
    }

    constructor(message: String?) {
        this.message = message
        this.code = null
        this.httpStatusCode = 0
        this.cause = null
    }

    constructor(cause: Throwable?) {
        this.code = null
        this.message = null
        this.httpStatusCode = 0
        this.cause = cause
    }

    /**
     * Code and message are quoted even when null. For example, Error("x") prints
     * Error{httpStatusCode=0, code='null', message='x', cause=null}.
     */
    override fun toString(): String {
        return "Error{" +
                "httpStatusCode=" + httpStatusCode +
                ", code='" + code + '\''.toString() +
                ", message='" + message + '\''.toString() +
                ", cause=" + cause +
                '}'.toString()
    }
}
