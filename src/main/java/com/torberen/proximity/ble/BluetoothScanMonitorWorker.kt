/*
 * Schedules an hourly periodic WorkManager job that runs the same lost-beacon sweep as
 * BluetoothScanLostWorker.executeWork, but only while background scanning is on. scheduleWork
 * stores the lost delay and optional requestor value as input data and enqueues the request under
 * the unique name held in TAG, replacing any earlier one. doWork reads the input back with the
 * same keys and defaults as the one-shot worker. cancelWork removes the job by that same name.
 */
package com.torberen.proximity.ble

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.util.HashMap
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager

/**
 * Made to keep a check if necessary to keep scanning for BLE beacons when app is in Background.
 */
class BluetoothScanMonitorWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        BleManager.getInstance().readDebugFlag(applicationContext)
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onStartJob")
        }
        if (BleManager.getInstance().isScanningInBackground(applicationContext)) {
            // A missing delay falls back to DEFAULT_BLE_LOST_DELAY, and a value that is not a Long
            // falls back to 30000 ms.
            val delay: Any = inputData.keyValueMap["EXTRA_BLE_LOST_DELAY"] ?: BluetoothScanLostWorker.DEFAULT_BLE_LOST_DELAY
            val requestorPackageValue: String? = inputData.getString("EXTRA_REQUESTOR_PACKAGE")
            BluetoothScanLostWorker.executeWork(applicationContext, if ((delay is Long)) delay else 30000L, requestorPackageValue)
        }
        // Success is returned even when no sweep ran, so the period continues without retries.
        return Result.Success()
    }

    companion object {
        const val TAG = "BleScanMonitorWorker"
        /**
         * 3600000 ms is one hour between runs.
         */
        private const val MONITOR_INTERVAL: Long = 3600000
        private const val EXTRA_BLE_LOST_DELAY = "EXTRA_BLE_LOST_DELAY"
        private const val EXTRA_REQUESTOR_PACKAGE = "EXTRA_REQUESTOR_PACKAGE"

        @JvmStatic
        fun scheduleWork(context: Context, bleLostDelayMillis: Long, broadcastActionOverride: String?) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scheduleWork")
            }
            val delay: Any = bleLostDelayMillis

            // Set the input
            val inputData: MutableMap<String, Any> = HashMap()
            inputData["EXTRA_BLE_LOST_DELAY"] = delay
            if (broadcastActionOverride != null) {
                inputData["EXTRA_REQUESTOR_PACKAGE"] = broadcastActionOverride
            }
            val trolley: Data = Data(inputData)
            Data.toByteArrayInternal(trolley)
            val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(BluetoothScanMonitorWorker::class.java, MONITOR_INTERVAL, TimeUnit.MILLISECONDS).setInputData(trolley).addTag(TAG).build()
            // REPLACE cancels any existing periodic request under this name, so the newest delay
            // and requestor value take effect on each call.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest)
        }

        @JvmStatic
        fun cancelWork(context: Context) {
            // This string is the same as TAG, the unique name used when enqueueing.
            WorkManager.getInstance(context).cancelUniqueWork("BleScanMonitorWorker")
        }
    }
}
