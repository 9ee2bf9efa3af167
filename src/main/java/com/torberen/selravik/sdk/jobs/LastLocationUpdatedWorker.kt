/*
 * Feeds one location fix into the SDK's last-known-location state through WorkManager. schedule
 * packs longitude, latitude, accuracy and a manual-geofence-check flag into Data and registers a
 * unique periodic request under TAG, replacing any earlier one, so each run re-applies the latest
 * fix passed to schedule. When WorkManager runs the worker, doWork hands its input to executeWork,
 * which forwards the fix to SelravikLocationManager.updateLastKnownLocation only while
 * Selravik.isScanningForSelravik reports true. stopWorker cancels the request by the same tag.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import android.location.Location
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikLocationManager
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Used to get store most recent location for use by during geofence checks
 */
internal class LastLocationUpdatedWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * The logic lives in the companion's private executeWork, so it keeps no state on the worker
     * instance.
     */
    override fun doWork(): Result = executeWork(inputData, applicationContext)

    companion object {
        // These keys are written by schedule and read by executeWork. If a key differs between the
        // two, the read falls back to its default and the update is skipped.
        private const val LONGITUDE_EXTRA = "LONGITUDE_EXTRA"
        private const val LATITUDE_EXTRA = "LATITUDE_EXTRA"
        private const val ACCURACY_EXTRA = "ACCURACY_EXTRA"
        private const val CHECK_GEOFENCES_MANUALLY_EXTRA = "CHECK_GEOFENCES_MANUALLY_EXTRA"
        // Used both as the unique work name and as the tag that stopWorker cancels.
        private const val TAG = "LastLocationUpdatedWorker"

        @JvmStatic
        fun schedule(location: Location, checkGeofencesManually: Boolean) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "schedule: $location")
            }
            // longitude and latitude are stored as Double and accuracy as Float. The getters in
            // executeWork must use these same types.
            val input = Data(mutableMapOf(LONGITUDE_EXTRA to location.longitude,
                LATITUDE_EXTRA to location.latitude,
                ACCURACY_EXTRA to location.accuracy,
                CHECK_GEOFENCES_MANUALLY_EXTRA to checkGeofencesManually
            ))
            // checks that the input data can be serialized
            Data.toByteArrayInternal(input)

            // The input is fixed when the request is built, so every periodic run reuses this same
            // fix until schedule is called again.
            val workRequest = PeriodicWorkRequest.Builder(LastLocationUpdatedWorker::class.java, 10, TimeUnit.SECONDS)
                    .setInputData(input)
                    .addTag(TAG)
                    .build()
            // With REPLACE, a second call to schedule cancels the existing unique work named TAG
            // and enqueues this request in its place.
            WorkManager.getInstance(ContextProvider.applicationContext).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest)
        }

        @JvmStatic
        fun stopWorker() {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "stop")
            }
            // stops the periodic work registered under TAG on the work manager's executor
            WorkManager.getInstance(ContextProvider.applicationContext).cancelAllWorkByTag(TAG)
        }

        private fun executeWork(inputData: Data, applicationContext: Context): Result {

            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "executeWork")
            }
            if (Selravik.isScanningForSelravik(applicationContext)) {
                // NaN defaults mark missing values. For example, if ACCURACY_EXTRA is absent,
                // accuracy is NaN and no update happens, even when the coordinates are valid.
                val longitude = inputData.getDouble(LONGITUDE_EXTRA, Double.NaN)
                val latitude = inputData.getDouble(LATITUDE_EXTRA, Double.NaN)
                val accuracy = inputData.getFloat(ACCURACY_EXTRA, Float.NaN)
                val checkGeofencesManually = inputData.getBoolean(CHECK_GEOFENCES_MANUALLY_EXTRA, false)
                if (!longitude.isNaN() && !latitude.isNaN() && !accuracy.isNaN()) {
                    SelravikLocationManager.updateLastKnownLocation(longitude, latitude, accuracy, checkGeofencesManually)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "not scanning")
                }
            }
            // Returns success on every path, whether the fix was applied, skipped or scanning was
            // off, so WorkManager never retries a run.
            return Result.success()
        }
    }
}
