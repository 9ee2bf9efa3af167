/*
 * Carries the outcome of an API call: an optional typed result plus error type, HTTP status,
 * server code and message, a cause and response headers. Instances come only from the nested
 * Builder. Its setters chain, and its defaults describe a successful 200 response with no error,
 * so a caller must set errorType to mark a failure. Success is read from errorType alone, never
 * from statusCode or result.
 */
package com.torberen.sdk.core.api

import java.net.HttpURLConnection

class ApiResult<out T> private constructor(
    val result: T?,
    val xAccessToken: String?,
    val errorType: ErrorType,
    val statusCode: Int,
    val code: String?,
    val message: String?,
    val cause: Throwable?,
    val headers: Map<String, String>,
) {
    /**
     * True only when errorType is NONE. A result with status 500 and errorType NONE still counts
     * as success, and result may be null even when this is true.
     */
    val isSuccess: Boolean
        get() = errorType === ErrorType.NONE

    /**
     * Leaves out result, xAccessToken and headers, so the payload and token don't appear in this
     * string.
     */
    override fun toString(): String = "ApiResult{" +
        "errorType=" + errorType +
        ", statusCode=" + statusCode +
        ", code='" + code + '\'' +
        ", message='" + message + '\'' +
        ", cause=" + cause +
        '}'

    class Builder<T> {

        private var result: T? = null
        private var xAccessToken: String? = null
        private var errorType: ErrorType = ErrorType.NONE
        private var statusCode: Int = HttpURLConnection.HTTP_OK
        private var code: String? = null
        private var message: String? = null
        private var cause: Throwable? = null
        private var headers: Map<String, String> = emptyMap()

        /**
         * Each call creates a new ApiResult from the current field values, so one builder can
         * produce several results.
         */
        fun build(): ApiResult<T> =
            ApiResult(
                result,
                xAccessToken,
                errorType,
                statusCode,
                code,
                message,
                cause,
                headers,
            )

        fun setResult(result: T?): Builder<T> {
            this.result = result
            return this
        }

        fun setXAccessToken(xAccessToken: String?): Builder<T> {
            this.xAccessToken = xAccessToken
            return this
        }

        fun setErrorType(errorType: ErrorType): Builder<T> {
            this.errorType = errorType
            return this
        }

        fun setStatusCode(statusCode: Int): Builder<T> {
            this.statusCode = statusCode
            return this
        }

        fun setCode(code: String?): Builder<T> {
            this.code = code
            return this
        }

        fun setMessage(message: String?): Builder<T> {
            this.message = message
            return this
        }

        fun setCause(cause: Throwable?): Builder<T> {
            this.cause = cause
            return this
        }

        fun setHeaders(headers: Map<String, String>): Builder<T> {
            this.headers = headers
            return this
        }
    }

    enum class ErrorType {
        NONE,
        HTTP,
        GENERIC,
    }
}
