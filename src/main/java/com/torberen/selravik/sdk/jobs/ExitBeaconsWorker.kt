/*
 * Runs a beacon exit pass after a delay in milliseconds, using a route picked when schedule is
 * called. In foreground app mode, an IO coroutine waits and then runs the pass inside the process.
 * Otherwise a one-time WorkManager request is enqueued, and that worker's doWork calls the same
 * executeWork. On either route the pass runs only if the scanning check is true when it runs, and
 * success is returned.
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
import com.torberen.selravik.sdk.SpotBeaconEventReceiver
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ExitBeaconsWorker constructor(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        /**
         * The inputData argument is never read. Success is returned even when scanning is off, so
         * WorkManager marks the run as done and does not retry it.
         */
        fun executeWork(inputData: Data, applicationContext: Context): Result {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }

            // The check happens when the pass runs, not when it was scheduled, so if scanning is
            // switched off during the delay the pass is reduced to a log line.
            if (Selravik.isScanningForSelravik(applicationContext)) {
                SpotBeaconEventReceiver(applicationContext).exitBeacons()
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
            // The mode is read once here, so a mode change during the delay does not move an
            // already scheduled pass to the other route.
            when (SelravikStorage.isForegroundAppMode) {
                true -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitBeaconsWorker] with $delay delay in foreground in IO Coroutine"
                        )
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        // This uses the same millisecond unit as setInitialDelay below, so
                        // schedule(5000) waits about five seconds on either route. A zero or
                        // negative delay resumes at once.
                        delay(delay)
                        executeWork(Data.EMPTY, ContextProvider.applicationContext)
                    }
                }
                false -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitBeaconsWorker] with $delay delay in background on WorkManager"
                        )
                    }
                    OneTimeWorkRequest
                        .Builder(ExitBeaconsWorker::class.java)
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
        // WorkManager calls this off the main thread and passes the worker's own input and context
        // to the shared routine.
        return executeWork(inputData, applicationContext)
    }
}
