/*
 * Acts on the broadcast only when Selravik reports being both initialized and scanning; otherwise
 * it does nothing. The intent itself is never read, so its action and extras are ignored.
 */
package com.torberen.selravik.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

/**
 * Restarts Selravik background scanning when the device reboots
 */
internal class OnRebootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onReceive")
        // The && short-circuits, so the scanning state is never queried for an SDK that is not
        // initialized.
        if (Selravik.isInitialized(context) && Selravik.isScanningForSelravik(context)) {
            Selravik.startBackgroundScanning(context)
        }
    }
}
