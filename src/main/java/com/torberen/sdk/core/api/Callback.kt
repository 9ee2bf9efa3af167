/*
 * Receives an asynchronous outcome: onSuccess with the result, or onError with an Error.
 */
package com.torberen.sdk.core.api

interface Callback<T> {
    fun onSuccess(result: T)

    fun onError(error: Error)
}
