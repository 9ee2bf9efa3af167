/*
 * Runs a ranging-spot exit pass after a delay in milliseconds, over a route decided when schedule
 * is called. In foreground app mode, an IO coroutine waits and then performs the pass in the same
 * process. Otherwise a one-time WorkManager request is enqueued, and its worker's doWork calls
 * this same executeWork. Both routes run the pass only when the scanning check holds at execution,
 * and both report success.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.SpotEventReceiver
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ExitRangingSpotsWorker constructor(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        /**
         * The inputData argument is ignored. Success comes back whether or not the pass ran, so
         * WorkManager never schedules a retry for this request.
         */
        fun executeWork(inputData: Data, applicationContext: Context): Result {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }
            // This is evaluated when the pass executes, so scanning turned off during the wait
            // turns the ranging-spot exit into a debug log only.
            if (Selravik.isScanningForSelravik(applicationContext)) {
                SpotEventReceiver(applicationContext).exitRangingSpots()
            } else if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "not scanning for selravik")
            }

            return Result.success()
        }

        @JvmStatic
        fun schedule(delay: Long) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "schedule")
            }
            // The mode is read a single time here, so a later mode change does not reroute a pass
            // that is already waiting.
            when (SelravikStorage.isForegroundAppMode) {
                true -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitRangingSpotsWorker] with $delay delay in foreground in IO Coroutine"
                        )
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        // The delay is in milliseconds, as in the WorkManager branch, so
                        // schedule(10000) waits about ten seconds either way. A zero or negative
                        // delay continues at once.
                        delay(delay)
                        executeWork(Data.EMPTY, ContextProvider.applicationContext)
                    }
                }
                false -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitRangingSpotsWorker] with $delay delay in background on WorkManager"
                        )
                    }
                    OneTimeWorkRequest
                        .Builder(ExitRangingSpotsWorker::class.java)
                        .setInputData(Data.EMPTY)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .build()
                        .run {
                            WorkManager.getInstance(ContextProvider.applicationContext)
                                .enqueue(this)
                        }
                }
            }

        }
    }

    override fun doWork(): Result {
        // WorkManager runs this away from the main thread and hands the worker's own inputData and
        // applicationContext to the shared routine.
        return executeWork(inputData, applicationContext)
    }
}
