package com.torberen.selravik.sdk

/**
 * Handle response
 *
 * @param <T></T> param to be returned on success
 */
interface Callback<T> {

    /**
     * Called on a success result.
     *
     * @param result T
     */
    fun onSuccess(result: T?)

    /**
     * Called on a failure.
     *
     * @param error Error
     */
    fun onError(error: Error?)
}
