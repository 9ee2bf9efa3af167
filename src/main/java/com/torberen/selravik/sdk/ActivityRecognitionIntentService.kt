/*
 * Delivers activity recognition results below API 26. IntentService runs onHandleIntent on its
 * worker thread and passes the intent to a new ActivityRecognitionHandler, the same handling the
 * broadcast receiver uses on newer versions.
 */
package com.torberen.selravik.sdk

import android.app.IntentService
import android.content.Intent
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

/**
 * Receives activity recognition results below API level 26.
 */
internal class ActivityRecognitionIntentService : IntentService("ActivityRecognitionIntentService") {

    public override fun onHandleIntent(intent: Intent?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onHandleIntent")
        }
        ActivityRecognitionHandler().handleActivityRecognition(intent)
    }
}
