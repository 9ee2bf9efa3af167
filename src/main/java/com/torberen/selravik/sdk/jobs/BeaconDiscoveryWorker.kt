/*
 * Packages beacon found, lost and scan-finished events as an action tag plus Gson JSON of the
 * BleData inside a WorkManager Data object, then hands that Data to one shared handler. The
 * companion decides at call time how to run the handler, by reading
 * SelravikStorage.isForegroundAppMode. The handler checks that scanning is active, picks a branch
 * by the action string, rebuilds the BleData from JSON and passes it to a new
 * SpotBeaconEventReceiver. The Gson instance, the list type token and the key and action strings
 * are shared by the senders and the handler, so both sides must keep them in step.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.torberen.proximity.ble.BleData
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.SpotBeaconEventReceiver
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikStorage
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Beacon events reach the same executeWork either directly on an IO coroutine or through
 * WorkManager, depending on SelravikStorage.isForegroundAppMode.
 */
class BeaconDiscoveryWorker(
    context: Context,
    params: WorkerParameters
): Worker(context, params) {

    /**
     * Everything lives in the companion, so callers can send events without a worker instance, and
     * the WorkManager path only needs the class to be instantiable.
     */
    companion object {

        /**
         * One Gson instance writes and reads every payload, so the JSON written by the senders is
         * the JSON that executeWork reads back.
         */
        private val GSON: Gson = GsonBuilder().create()
        /**
         * A plain class literal cannot carry the generic element type because of erasure, and
         * without this token Gson would not rebuild the list elements as BleData.
         */
        private val BLE_DATA_LIST_TYPE: Type = object : TypeToken<List<BleData>>() {}.type

        /**
         * These are the keys inside Data, and executeWork reads them back by the same names.
         */
        private const val EXTRA_ACTION = "EXTRA_ACTION"
        private const val EXTRA_BLE_DATA = "EXTRA_BLE_DATA"
        private const val EXTRA_BLE_DATA_LIST = "EXTRA_BLE_DATA_LIST"

        /**
         * executeWork matches these values in its when; an action that matches none of them runs
         * no branch and still ends in success.
         */
        private const val ON_BEACON_FOUND_ACTION = "ON_BEACON_FOUND_ACTION"
        private const val ON_BEACON_LOST_ACTION = "ON_BEACON_LOST_ACTION"
        private const val ON_BEACON_SCAN_FINISHED_ACTION = "ON_BEACON_SCAN_FINISHED_ACTION"

        @JvmStatic
        fun executeBeaconFound(bleData: BleData) {

            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "executeBeaconFound: $bleData")
            }

            // A single BleData is small, so it fits in one JSON string entry next to the action.
            val inputData = Data.Builder()
                .putAll(
                    mapOf(
                        EXTRA_ACTION to ON_BEACON_FOUND_ACTION,
                        EXTRA_BLE_DATA to GSON.toJson(bleData)
                    )
                )
                .build()

            // Foreground apps run the work right away in a coroutine, otherwise it goes through WorkManager
            if (SelravikStorage.isForegroundAppMode) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in foreground in IO Coroutine")
                }
                // A new scope is made on each call and kept nowhere, so nothing here cancels the
                // job, and the Result from executeWork is thrown away.
                CoroutineScope(Dispatchers.IO).launch {
                    // delay with zero or a negative value returns at once, so the work starts as
                    // soon as the IO dispatcher runs the coroutine.
                    delay(0L)
                    executeWork(inputData, ContextProvider.applicationContext)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in background on WorkManager")
                }
                val workRequestBuilder = OneTimeWorkRequestBuilder<BeaconDiscoveryWorker>()
                    .setInputData(inputData)
                    .setInitialDelay(0L, TimeUnit.MILLISECONDS)
                val workRequest = workRequestBuilder.build()
                // Each event is a separate plain enqueue that is not chained, so duplicate events
                // are not merged and WorkManager does not promise that they run in the order they
                // were sent.
                WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
            }
        }

        /**
         * This mirrors executeBeaconFound and differs only in the action tag that executeWork
         * reads.
         */
        @JvmStatic
        fun executeBeaconLost(bleData: BleData) {

            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "executeBeaconLost: $bleData")
            }

            val inputData = Data.Builder()
                .putAll(
                    mapOf(
                        EXTRA_ACTION to ON_BEACON_LOST_ACTION,
                        EXTRA_BLE_DATA to GSON.toJson(bleData)
                    )
                )
                .build()

            if (SelravikStorage.isForegroundAppMode) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in foreground in IO Coroutine")
                }
                CoroutineScope(Dispatchers.IO).launch {
                    delay(0L)
                    executeWork(inputData, ContextProvider.applicationContext)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in background on WorkManager")
                }
                val workRequestBuilder = OneTimeWorkRequestBuilder<BeaconDiscoveryWorker>()
                    .setInputData(inputData)
                    .setInitialDelay(0L, TimeUnit.MILLISECONDS)
                val workRequest = workRequestBuilder.build()
                WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
            }

        }

        /**
         * The whole list is sent as one event and not as one event per beacon.
         */
        @JvmStatic
        fun executeBeaconScanFinished(bleDataList: List<BleData>) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "executeBeaconScanFinished: ${bleDataList.size}")
            }

            // The whole list goes into one Data entry, and Data.Builder.build() throws
            // IllegalStateException once the serialized data exceeds Data.MAX_DATA_BYTES, so a
            // long scan result can fail on the WorkManager path before anything is dispatched.
            // The foreground path never serializes the data and does not go through that check.
            val inputValues = mapOf(
                EXTRA_ACTION to ON_BEACON_SCAN_FINISHED_ACTION,
                EXTRA_BLE_DATA_LIST to GSON.toJson(bleDataList, BLE_DATA_LIST_TYPE)
            )

            if (SelravikStorage.isForegroundAppMode) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in foreground in IO Coroutine")
                }
                // This path builds Data straight from the map and passes it to executeWork in
                // memory.
                val inputData = Data(inputValues)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(0L)
                    executeWork(inputData, ContextProvider.applicationContext)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [BeaconDiscoveryWorker] with 0 delay in background on WorkManager")
                }
                // The size check in build() happens here, before the request exists.
                val inputData = Data.Builder().putAll(inputValues).build()
                val workRequestBuilder = OneTimeWorkRequestBuilder<BeaconDiscoveryWorker>()
                    .setInputData(inputData)
                    .setInitialDelay(0L, TimeUnit.MILLISECONDS)
                val workRequest = workRequestBuilder.build()
                WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
            }
        }

        /**
         * Both paths end here, and every path through it returns success, including when scanning
         * is off or the action is unknown. Exceptions from Gson or the receiver are not caught and
         * go to the caller: the worker on the WorkManager path, or the coroutine on the foreground
         * path.
         */
        internal fun executeWork(inputData: Data, applicationContext: Context): Result
        {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }

            // The check runs when the work executes, not when it was sent, so a queued WorkManager
            // request that runs after scanning stops is dropped here.
            if (Selravik.isScanningForSelravik(applicationContext)) {
                val action = inputData.getString(EXTRA_ACTION)
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "action: $action")
                }
                // A missing action gives null, which matches no branch.
                when (action) {
                    ON_BEACON_FOUND_ACTION -> {
                        val bleDataJson = inputData.getString(EXTRA_BLE_DATA)
                        // If the key is absent, getString gives null, and Gson returns null for a
                        // null string instead of throwing.
                        val bleData = GSON.fromJson(bleDataJson, BleData::class.java)
                        // A fresh receiver is built for each event with the application context,
                        // so nothing here carries receiver state from one event to the next.
                        SpotBeaconEventReceiver(applicationContext).onBeaconFound(bleData)
                    }
                    ON_BEACON_LOST_ACTION -> {
                        val bleDataJson = inputData.getString(EXTRA_BLE_DATA)
                        val bleData = GSON.fromJson(bleDataJson, BleData::class.java)
                        SpotBeaconEventReceiver(applicationContext).onBeaconLost(bleData)
                    }
                    ON_BEACON_SCAN_FINISHED_ACTION -> {
                        val bleDataListJson = inputData.getString(EXTRA_BLE_DATA_LIST)
                        // The token is passed explicitly so each element comes back as BleData;
                        // for the list [a, b] this gives a List<BleData> of size 2.
                        val bleDataList = GSON.fromJson<List<BleData>>(bleDataListJson, BLE_DATA_LIST_TYPE)
                        SpotBeaconEventReceiver(applicationContext).onBeaconScanFinished(bleDataList)
                    }
                }
            }
            else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "not scanning for selravik")
                }
            }

            return Result.success()
        }
    }

    /**
     * WorkManager calls this on its background executor, with the inputData that the companion
     * attached to the request.
     */
    override fun doWork(): Result {
        return executeWork(inputData, applicationContext)
    }

}
