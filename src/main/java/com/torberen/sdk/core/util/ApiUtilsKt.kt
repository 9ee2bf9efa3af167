/*
 * ApiResult helpers: one builds a generic error result, and the other reruns a suspending request
 * until it succeeds.
 */
package com.torberen.sdk.core.util

import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.logz

@JvmOverloads
fun <T> createGenericError(message: String, code: String? = null, statusCode: Int = 401): ApiResult<T> =
        ApiResult.Builder<T>().setErrorType(ApiResult.ErrorType.GENERIC)
                .setStatusCode(statusCode)
                .setCode(code)
                .setMessage(message)
                .build()

suspend fun <T> retry(
        times: Int = 3,
        block: suspend () -> ApiResult<T>
): ApiResult<T> {
    // Calls block at most `times` times: the first times - 1 failures are retried, and the last
    // call's result is returned whether or not it succeeded, so times=3 means three calls at most.
    repeat(times - 1) {
        val result = block()
        if (result.isSuccess) {
            return result
        }
        logz(tag = "retry", logzLevel = LogzLevel.DEBUG) {
            "Retrying request: $times tries remaining"
        }
    }
    return block()
}
