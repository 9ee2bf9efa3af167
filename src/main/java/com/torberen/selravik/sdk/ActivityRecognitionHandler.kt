/*
 * Turns Google activity recognition results into scan mode changes. handleActivityRecognition
 * takes the most probable activity and refines ON_FOOT into walking or running. It maps the result
 * to an EAGER, NORMAL or PASSIVE mode and stores the activity type. onActivityRecognitionResult
 * then applies the mode only when a set of gating conditions all hold. The companion builds the
 * PendingIntent that routes results to the receiver or the service, depending on the API level.
 */
package com.torberen.selravik.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.pendingIntentFlags

internal class ActivityRecognitionHandler {

    /**
     * Handle ActivityRecognition intent
     */
    fun handleActivityRecognition(intent: Intent?) {
        // hasResult is false for a null intent or one without a result, which is what the !!
        // operators below rely on; in that case nothing is stored.
        if (ActivityRecognitionResult.hasResult(intent)) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Analysing activity")
            }
            val result = ActivityRecognitionResult.extractResult(intent!!)!!
            val mostProbableActivity = result.mostProbableActivity
            var activityType = mostProbableActivity.type
            val confidence = mostProbableActivity.confidence

            // ON_FOOT becomes whichever of WALKING or RUNNING is most confident, but the ON_FOOT
            // confidence is kept for gating. For example, ON_FOOT 80, RUNNING 50 and WALKING 30
            // give RUNNING with 80, so the mode is EAGER.
            if (activityType == DetectedActivity.ON_FOOT) {
                val detectedActivities = result.probableActivities
                val onFootActivity = getWalkingOrRunning(detectedActivities)
                if (onFootActivity != null) {
                    activityType = onFootActivity.type
                }
            }

            val activityName = getNameFromType(activityType)
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "$activityName $confidence")
            }

            when (activityType) {
                DetectedActivity.RUNNING, DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE ->
                    onActivityRecognitionResult(confidence,
                            Selravik.ScanMode.EAGER
                    )
                DetectedActivity.ON_FOOT, DetectedActivity.WALKING -> onActivityRecognitionResult(
                        confidence,
                        Selravik.ScanMode.NORMAL
                )
                DetectedActivity.STILL -> onActivityRecognitionResult(
                        confidence,
                        Selravik.ScanMode.PASSIVE
                )
                // tilting leaves the scan mode unchanged
                DetectedActivity.TILTING -> {}
                else -> if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "No DetectedActivity type")
                }
            }

            // The type is stored even for TILTING, unknown types and results that failed the
            // confidence check.
            SelravikStorage.userActivity = activityType
        }
    }

    /**
     * Called with the result of an activity recognition
     *
     * @param confidence the confidence of the detected activity
     * @param scanMode the scan mode relevant, [Selravik.ScanMode]
     */
    private fun onActivityRecognitionResult(confidence: Int, scanMode: Selravik.ScanMode) {
        val context = ContextProvider.applicationContext
        // The mode is applied only if activity recognition is enabled and confidence is strictly
        // above 65, so 65 is ignored and 66 passes.
        if (Selravik.isActivityRecognitionEnabled() && confidence > MIN_CONFIDENCE) {
            val scanMomentMode = SelravikStorage.retrieveScanMode()
            // The mode is also applied only if no previous scan mode is stored and the new mode
            // differs from the current one; otherwise nothing changes.
            if (SelravikStorage.retrievePreviousScanMode() == null && scanMode != scanMomentMode) {
                val lastUpdateTime = SelravikStorage.lastScanRestartByActivityTracker
                val currentTime = System.currentTimeMillis()
                // only restart once enough time has passed since the last restart
                if (currentTime > lastUpdateTime + MIN_MILLIS_BETWEEN_RESTARTS) {
                    // The mode and timestamp are saved even when scanning is off, so the stored
                    // mode changes and the one-minute wait starts anyway.
                    SelravikStorage.setScanMode(scanMode)

                    SelravikStorage.lastScanRestartByActivityTracker = currentTime

                    if (Selravik.isScanningForSelravik(context) ) {
                        if (Logz.isLoggingEnabled) {
                            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "will restart scanning")
                        }
                        Selravik.restartScanning()
                    }
                } else {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "Should restart, but it's too soon since last restart")
                    }
                }
            }
        }
    }

    /**
     * Returns the WALKING or RUNNING entry with the highest confidence, or null if none is above
     * 0. A tie keeps the earlier entry, because the comparison is strict.
     */
    private fun getWalkingOrRunning(detectedActivities: List<DetectedActivity>): DetectedActivity? {
        var onFootActivity: DetectedActivity? = null
        var confidence = 0
        for (detectedActivity in detectedActivities) {
            if (detectedActivity.type == DetectedActivity.RUNNING || detectedActivity.type == DetectedActivity.WALKING) {
                if (detectedActivity.confidence > confidence) {
                    confidence = detectedActivity.confidence
                    onFootActivity = detectedActivity
                }
            }
        }
        return onFootActivity
    }

    /**
     * Produces a label used only in the debug log; any unlisted type becomes "unknown".
     */
    private fun getNameFromType(activityType: Int): String {
        return when (activityType) {
            DetectedActivity.IN_VEHICLE -> "in_vehicle"
            DetectedActivity.ON_BICYCLE -> "on_bicycle"
            DetectedActivity.ON_FOOT -> "on_foot"
            DetectedActivity.STILL -> "still"
            DetectedActivity.TILTING -> "tilting"
            DetectedActivity.WALKING -> "walking"
            DetectedActivity.RUNNING -> "running"
            else -> "unknown"
        }
    }

    companion object {

        private const val MIN_CONFIDENCE = 65
        private const val MIN_MILLIS_BETWEEN_RESTARTS = 60000

        /**
         * Get the pending intent to be added to the GoogleActivity api
         *
         * @param context [Context]
         * @return [PendingIntent]
         */
        fun getPendingIntent(context: Context): PendingIntent {
            val intent: Intent
            // From API 26, results go as a package-restricted broadcast to
            // ActivityRecognitionBroadcastReceiver, since background service starts are limited
            // there; older versions use ActivityRecognitionIntentService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent =
                    Intent(ActivityRecognitionBroadcastReceiver.ACTION)
                intent.setPackage(context.packageName)
                return PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            } else {
                intent = Intent(context, ActivityRecognitionIntentService::class.java)
                intent.setPackage(context.packageName)
                return PendingIntent.getService(context, 0, intent, pendingIntentFlags)
            }
        }
    }
}
