/*
 * Callback for the outcome of initialisation: success, or failure with a Throwable.
 */
package com.torberen.selravik.sdk.listeners

interface InitializationListener {
    fun onInitialized()
    fun onError(exception: Throwable)
}
