/*
 * Receives activity recognition broadcasts on API 26 and above, sent through the ACTION used in
 * getPendingIntent. onReceive calls goAsync so the broadcast stays open while JobManager.execute
 * runs the handler. pendingResult.finish then releases it once handling is done.
 */
package com.torberen.selravik.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.jobs.JobManager

/**
 * Receives activity recognition results and handles them off the main thread.
 */
internal class ActivityRecognitionBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onReceive")
        }
        val pendingResult = goAsync()
        JobManager.execute {
            ActivityRecognitionHandler().handleActivityRecognition(intent)
            pendingResult.finish()
        }
    }

    companion object {
        const val ACTION = "com.torberen.selravik.sdk.ActivityRecognitionBroadcastReceiver.ACTIVITY_RECOGNITION"
    }
}
