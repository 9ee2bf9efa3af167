/*
 * Runs a geofence exit pass after a delay in milliseconds, using a route chosen at the moment
 * schedule is called. In foreground app mode, an IO coroutine sleeps and then runs the pass in
 * process. Otherwise a one-time WorkManager request is enqueued, and its worker's doWork calls the
 * same executeWork. On both routes the pass happens only if the scanning check is true when it
 * runs, and the result is success.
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
import com.torberen.selravik.sdk.SpotGeofenceEventReceiver
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ExitGeofencesWorker constructor(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        /**
         * Nothing in inputData is used. Returning success even when scanning is off tells
         * WorkManager the run is finished, so it is not retried.
         */
        fun executeWork(inputData: Data, applicationContext: Context): Result {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }

            // The check is made at execution time, so if scanning stops while the delay is
            // pending, the geofence exit pass is skipped and only logged.
            if (Selravik.isScanningForSelravik(applicationContext)) {
                SpotGeofenceEventReceiver(applicationContext).exitGeofences()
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
            // The mode is sampled once per schedule call, so switching modes before the delay ends
            // leaves the pass on the route already chosen.
            when (SelravikStorage.isForegroundAppMode) {
                true -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitGeofencesWorker] with $delay delay in foreground in IO Coroutine"
                        )
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        // The unit matches setInitialDelay's TimeUnit.MILLISECONDS, so
                        // schedule(2000) waits about two seconds on either route. A zero or
                        // negative value resumes immediately.
                        delay(delay)
                        executeWork(Data.EMPTY, ContextProvider.applicationContext)
                    }
                }
                false -> {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [ExitGeofencesWorker] with $delay delay in background on WorkManager"
                        )
                    }
                    OneTimeWorkRequest
                        .Builder(ExitGeofencesWorker::class.java)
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
        // WorkManager invokes this on a background thread and forwards the worker's own input data
        // and application context to the shared routine.
        return executeWork(inputData, applicationContext)
    }
}
