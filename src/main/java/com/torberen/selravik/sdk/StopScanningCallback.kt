/*
 * Logs the outcome of a request to stop scanning for the selravik geofence, at error level on
 * failure and debug level on success.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class StopScanningCallback : Callback<Void> {

    override fun onError(error: Error?) {
        // When Logz is disabled nothing is logged, and the message string is never built.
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
