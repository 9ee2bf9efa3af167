/*
 * Starting and stopping each build the handler's pending intent from the application context.
 * Removal targets the updates requested for that intent. A SecurityException from either call is
 * logged when logging is on and otherwise swallowed.
 */
package com.torberen.selravik.sdk

import com.google.android.gms.location.ActivityRecognition
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

/**
 * Starts and stops the activity recognition updates that ActivityRecognitionHandler receives, when
 * the project (or the app's default) enables activity recognition.
 */
internal class ActivityTracker {

    fun startActivityRecognition() {
        // When disabled nothing is requested, and updates that are already running are left as
        // they are.
        if (!Selravik.isActivityRecognitionEnabled()) {
            return
        }
        val context = ContextProvider.applicationContext
        try {
            // The detection interval is passed as milliseconds, as requestActivityUpdates takes
            // it.
            ActivityRecognition.getClient(context).requestActivityUpdates(
                Selravik.getActivityRecognitionDetectionInterval(),
                ActivityRecognitionHandler.getPendingIntent(context)
            )
        } catch (e: SecurityException) {
            // A missing activity recognition permission surfaces as SecurityException here, so the
            // caller gets no exception from this request.
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Activity recognition not permitted")
            }
        }
    }

    /**
     * Does not check the enabled setting, so updates can still be removed after the feature has
     * been turned off.
     */
    fun stopActivityRecognition() {
        val context = ContextProvider.applicationContext
        try {
            ActivityRecognition.getClient(context).removeActivityUpdates(ActivityRecognitionHandler.getPendingIntent(context))
        } catch (e: SecurityException) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Activity recognition not permitted")
            }
        }
    }
}
