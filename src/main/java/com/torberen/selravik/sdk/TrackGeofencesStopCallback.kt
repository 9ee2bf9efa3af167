/*
 * Logs the outcome of a stop-tracking request when logging is enabled: an error at ERROR level
 * including the error value, a success at DEBUG level. Nothing else happens on either path.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class TrackGeofencesStopCallback : Callback<Void> {

    override fun onError(error: Error?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "stopTracking error: $error"
            )
        }
    }

    override fun onSuccess(result: Void?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "stopTracking success"
            )
        }
    }
}
