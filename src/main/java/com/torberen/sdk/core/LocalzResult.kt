package com.torberen.sdk.core

/**
 * Easy way to return and work with complex data
 */
sealed class LocalzResult<T> {

    /**
     * Returns when there was some error. Check for [message] or [statusCode]
     */
    data class Error<T>(
            val message: String? = null,
            val throwable: Throwable? = null,
            val statusCode: Int = 0,
            val payload: T? = null
    ) : LocalzResult<T>()

    /**
     * Returns when the request was successful, return the [payload]
     */
    data class Success<T>(val payload: T) : LocalzResult<T>()
}
