/*
 * Detects beacons that have gone out of range while background scanning is on, using a one-shot
 * WorkManager job that sweeps the stored sightings. scheduleWork enqueues the job under the unique
 * name BleScanLostWorker, with an initial delay of twice the lost delay and with the delay and
 * optional requestor value as input. doWork reads these back and calls executeWork. executeWork
 * forgets each entry older than the delay and broadcasts it as lost, then re-enqueues itself with
 * REPLACE while any entries remain. The chain stops once storage is empty or cancelWork is called.
 */
package com.torberen.proximity.ble

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager

internal class BluetoothScanLostWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        BleManager.getInstance().readDebugFlag(applicationContext)
        // The sweep runs only while background scanning is on; either way the result is success,
        // so WorkManager does not retry the job.
        if (BleManager.getInstance().isScanningInBackground(applicationContext)) {
            val delay: Any = inputData.keyValueMap["EXTRA_BLE_LOST_DELAY"] ?: DEFAULT_BLE_LOST_DELAY
            val requestorPackageValue: String? = inputData.getString("EXTRA_REQUESTOR_PACKAGE")
            // Input values come back as Object: a missing key gives DEFAULT_BLE_LOST_DELAY, and
            // any value that is not a Long falls back to 30000 ms.
            executeWork(applicationContext, if ((delay is Long)) delay else 30000L, requestorPackageValue)
        }

        return Result.Success()
    }

    companion object {
        const val TAG = "BleScanLostWorker"
        const val DEFAULT_BLE_LOST_DELAY = 30000L
        private const val EXTRA_BLE_LOST_DELAY = "EXTRA_BLE_LOST_DELAY"
        private const val EXTRA_REQUESTOR_PACKAGE = "EXTRA_REQUESTOR_PACKAGE"

        @JvmStatic
        fun scheduleWork(context: Context, bleLostDelayMillis: Long, broadcastActionOverride: String?) {
            // KEEP leaves an already pending sweep in place, so repeated calls do not push its
            // start further back.
            scheduleWork(context, bleLostDelayMillis, broadcastActionOverride, ExistingWorkPolicy.KEEP)
        }

        private fun scheduleWork(context: Context, bleLostDelayMillis: Long, broadcastActionOverride: String?, policy: ExistingWorkPolicy) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scheduleWork")
            }
            // The job first runs after twice the lost delay, e.g. a 30000 ms lost delay gives a
            // 60000 ms initial delay.
            val scanLostDelay = bleLostDelayMillis * 2

            // Set the input
            val inputData: MutableMap<String, Any> = HashMap()
            inputData["EXTRA_BLE_LOST_DELAY"] = bleLostDelayMillis
            if (broadcastActionOverride != null) {
                inputData["EXTRA_REQUESTOR_PACKAGE"] = broadcastActionOverride
            }
            val trolley: Data = Data(inputData)
            Data.toByteArrayInternal(trolley)
            val workRequest: WorkRequest = OneTimeWorkRequest.Builder(BluetoothScanLostWorker::class.java).setInputData(trolley).setInitialDelay(scanLostDelay, TimeUnit.MILLISECONDS).addTag(TAG).build()
            // The unique name matches the one cancelWork uses, so only one sweep request is
            // pending under it at a time.
            WorkManager.getInstance(context).enqueueUniqueWork("BleScanLostWorker", policy, Collections.singletonList(workRequest as OneTimeWorkRequest))
        }

        @JvmStatic
        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("BleScanLostWorker")
        }

        internal fun executeWork(applicationContext: Context, bleLostDelayMillis: Long, broadcastActionOverride: String?) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "executeWork")
            }
            val bleDataStorage = BleDataStorage.getInstance(applicationContext)
            for ((bleData, value) in bleDataStorage.getAll()) {
                // Each stored value is treated as a timestamp in milliseconds: with a 30000 ms
                // delay at time 100000, an entry at 60000 is older than 70000, so it is forgotten
                // and reported lost, while one at 80000 stays.
                if (value < System.currentTimeMillis() - bleLostDelayMillis) {
                    bleDataStorage.forgetBleData(bleData)
                    BleManager.getInstance().sendBroadcastBleScanLost(applicationContext, bleData, broadcastActionOverride)
                }
            }
            if (!bleDataStorage.isEmpty()) {
                // REPLACE swaps in a fresh request under the same unique name, so the next sweep
                // starts a doubled delay from now.
                scheduleWork(applicationContext, bleLostDelayMillis, broadcastActionOverride, ExistingWorkPolicy.REPLACE)
            }
        }
    }
}
