/*
 * Bridges preparation to initialization: when its Void result arrives, the settings captured at
 * construction go unchanged to Selravik.doInitialize.
 */
package com.torberen.selravik.sdk

import android.content.Context
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter

internal class PrepareToInitializeCallback(val context: Context,
                                           val isScanning: Boolean,
                                           val registerDevice: Boolean,
                                           val clearAll: Boolean,
                                           val startScanning: Boolean,
                                           val initializationListenerAdapter: InitializationListenerAdapter) : ResultCallback<Void>() {

    /**
     * The result value is ignored; only the callback firing matters.
     */
    override fun onResult(result: Void?) {
        Selravik.doInitialize(context, isScanning, registerDevice, clearAll, startScanning, initializationListenerAdapter)
    } }
