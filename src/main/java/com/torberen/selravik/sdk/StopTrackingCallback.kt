/*
 * Reports the outcome of stopping tracking only through logs: a failure logs the Error text at
 * error level, success writes a debug line.
 */
package com.torberen.selravik.sdk

import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class StopTrackingCallback : Callback<Void> {

    override fun onError(error: Error?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "stopTracking error: $error"
            )
        }
    }

    /**
     * The Void result carries no data and is not used.
     */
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
