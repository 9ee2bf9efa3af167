@file:JvmName("LocalzResultKt")

package com.torberen.sdk.core

/**
 * The payload is dropped because T can't become Y, so the result's payload is null.
 */
internal fun <T, Y> LocalzResult.Error<T>.map(): LocalzResult.Error<Y> {
    return LocalzResult.Error(
            message = message,
            throwable = throwable,
            statusCode = statusCode
    )
}

/**
 * This is useful when you expect a REST call to return empty body and just want to check success
 * or failure.
 */
fun <T> LocalzResult<T>.mapUnit(): LocalzResult<Unit> {
    // The Success payload is discarded.
    return when (this) {
        is LocalzResult.Error -> this.map()
        is LocalzResult.Success -> LocalzResult.Success(Unit)
    }
}
