/*
 * Periodically asks for a fresh location and then checks project data, through WorkManager.
 * schedule stores the scan mode's mode value in the input Data and enqueues a unique periodic
 * request under TAG at the caller's interval, replacing any earlier schedule; stopWorker cancels
 * by that tag. On each run, doWork proceeds only while Selravik.isScanningForSelravik is true. It
 * rebuilds the scan mode with Selravik.ScanMode.getByMode and passes it to doWorkInternal, which
 * requests a location update and then calls Selravik.checkAndUpdateProjectData.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.EmptyCallback
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikLocationManager
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class LocationUpdateWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {


        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
        }
        if (Selravik.isScanningForSelravik(applicationContext)) {
            val inputData = inputData
            // getString returns null when the key is absent, and that null is passed to getByMode
            // unchanged. The stored value is powerScanMode.mode from schedule.
            val powerScanModeOrdinal = inputData.getString(POWER_SCAN_MODE_EXTRA)
            val powerScanMode = Selravik.ScanMode.getByMode(powerScanModeOrdinal)
            doWorkInternal(powerScanMode)
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "not scanning for selravik")
            }
        }

        // Success is returned both when work ran and when scanning was off, so a skipped run is
        // not retried.
        return Result.success()
    }

    /**
     * Takes the mode as a parameter instead of reading inputData. The location request is made
     * before the project-data check.
     */
    fun doWorkInternal(powerScanMode: Selravik.ScanMode) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWorkInternal")
        }
        SelravikLocationManager.requestLocationUpdate(powerScanMode, true, EmptyCallback())
        Selravik.checkAndUpdateProjectData(applicationContext ,true, false)
    }

    companion object {
        private const val POWER_SCAN_MODE_EXTRA = "POWER_SCAN_MODE_EXTRA"
        private const val TAG = "LocationUpdateWorker"

        @JvmStatic
        fun schedule(intervalMillis: Long, powerScanMode: Selravik.ScanMode) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "schedule: $powerScanMode")
            }
            // Inside with, this is the Data, so the serialization check and setInputData act on
            // the same object.
            with(Data(mutableMapOf(POWER_SCAN_MODE_EXTRA to powerScanMode.mode))) {
                // checks that the input data can be serialized
                Data.toByteArrayInternal(this)
                // intervalMillis is the repeat period in milliseconds, for example 900000 means
                // one run every 15 minutes.
                val workRequest = PeriodicWorkRequest.Builder(LocationUpdateWorker::class.java, intervalMillis, TimeUnit.MILLISECONDS)
                        .setInputData(this)
                        .addTag(TAG)
                        .build()
                // REPLACE cancels any existing LocationUpdateWorker schedule, so the newest
                // interval and scan mode win.
                WorkManager.getInstance(ContextProvider.applicationContext).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest)
            }
        }

        @JvmStatic
        fun stopWorker() {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "stop")
            }
            // stops the periodic work registered under TAG on the work manager's executor
            WorkManager.getInstance(ContextProvider.applicationContext).cancelAllWorkByTag(TAG)
        }
    }
}
