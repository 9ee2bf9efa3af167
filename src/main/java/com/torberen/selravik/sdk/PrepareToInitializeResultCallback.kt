/*
 * Forwards completion of a preparation step to Selravik.doInitialize, passing the initialisation
 * options captured at construction in the same order.
 */
package com.torberen.selravik.sdk

import android.content.Context
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter

internal class PrepareToInitializeResultCallback(
        private val context: Context,
        private val isScanning: Boolean,
        private val registerDevice: Boolean,
        private val clearAll: Boolean,
        private val startScanning: Boolean,
        private val initializationListenerAdapter: InitializationListenerAdapter
) : ResultCallback<Void>() {

    /**
     * The Void result carries nothing, and the call runs on whichever thread delivers it.
     */
    override fun onResult(result: Void?) {
        Selravik.doInitialize(
                context,
                isScanning,
                registerDevice,
                clearAll,
                startScanning,
                initializationListenerAdapter
        )
    }
}
