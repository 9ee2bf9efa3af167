/*
 * Runs the order-status flow for a spot, either at once on a coroutine or as WorkManager work,
 * depending on the app mode. schedule serialises the spot to JSON under SPOT_WORKER_DATA, so both
 * paths read it the same way in startOrderStatusEnterFlow. When WorkManager is used, it later
 * builds SpotOrderStatusWorker, whose doWork passes its input data and context straight to that
 * flow.
 */
package com.torberen.cnc.sdk

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.SelravikStorage
import com.torberen.selravik.sdk.jobs.JobManager
import com.torberen.selravik.sdk.models.Spot
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpotOrderStatusWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        val inputData: Data = inputData
        val applicationContext: Context = applicationContext

        // doWork runs on a WorkManager background thread, which lets the flow block on its latch
        // while it waits for orders.
        return startOrderStatusEnterFlow(inputData = inputData, applicationContext = applicationContext)
    }

    companion object {

        internal fun schedule(intentSpot: Spot?) {
            // A null spot serialises to JSON null, which the flow reads back as null and then
            // broadcasts for all active spots.
            val inputData: Data = Data.Builder()
                .putString(SPOT_WORKER_DATA, Gson().toJson(intentSpot))
                .build()
            // The connected-network constraint applies only to the WorkManager request; the
            // foreground coroutine path starts without checking the network.
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // foreground apps run the flow directly on an IO coroutine, otherwise WorkManager schedules it
            if (SelravikStorage.isForegroundAppMode) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [SpotOrderStatusWorker] with 0 delay in foreground in IO Coroutine"
                    )
                }
                // Dispatchers.IO keeps the blocking latch wait off the main thread; the scope is
                // not tied to any lifecycle, and the Result the flow returns is discarded.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(0L)
                    startOrderStatusEnterFlow(inputData, ContextProvider.applicationContext)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [SpotOrderStatusWorker] with 0 delay in background on WorkManager"
                    )
                }
                val spotWorkRequest =
                    OneTimeWorkRequest.Builder(SpotOrderStatusWorker::class.java)
                        .setInputData(inputData)
                        .setInitialDelay(0, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .build()

                WorkManager.getInstance(ContextProvider.applicationContext)
                    .enqueue(spotWorkRequest)
            }
        }
    }
}
