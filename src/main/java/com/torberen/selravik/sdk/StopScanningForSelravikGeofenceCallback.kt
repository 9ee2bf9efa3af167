/*
 * Logs the outcome of a request to stop scanning for Selravik geofences, only when logging is
 * enabled. A failure is logged at ERROR with the error included and a success at DEBUG. Neither
 * outcome changes SDK state here.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class StopScanningForSelravikGeofenceCallback : Callback<Void> {

    override fun onError(error: Error?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Failed to stop scanning for selravik geofence. Error: $error"
            )
        }
    }

    override fun onSuccess(result: Void?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Successfully stopped scanning for selravik geofence"
            )
        }
    }

}
