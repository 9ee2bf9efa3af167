/*
 * No-op implementation, so callers override only the callbacks they need.
 */
package com.torberen.selravik.sdk.listeners

abstract class InitializationListenerAdapter : InitializationListener {
    override fun onInitialized() {}
    override fun onError(exception: Throwable) {}
}
