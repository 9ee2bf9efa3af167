/*
 * Runs SDK work either on in-process threads or through WorkManager. Plain Runnables go to a
 * shared fixed thread pool or are posted to the main looper. Typed jobs read
 * SelravikStorage.isForegroundAppMode at call time: when it is true, the foregroundWork lambda
 * runs on an IO coroutine after the delay; otherwise a one-time WorkManager request for worker
 * class T is enqueued with the same input data and delay. Only one of the two runs per call,
 * chosen by that flag.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.SelravikStorage
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Used to delegate jobs/work to the specific mechanism available. E.g. uses WorkManager or runs on background coroutine
 * depending on whether know if we're running in foreground or background.
 */
object JobManager {
    /**
     * Shared by every caller of execute(Runnable); at most five runnables run at once and later
     * ones wait in the pool's queue.
     */
    private val backgroundMultiThreadPoolExecutorService = Executors.newFixedThreadPool(5)
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread in posting
     * order.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    @JvmStatic()
    fun execute(runnable:  Runnable) = backgroundMultiThreadPoolExecutorService.execute(runnable)

    @JvmStatic()
    fun runOnUiThread(runnable: Runnable) {
        uiHandler.post(runnable)
    }

    /**
     * Must be inline and reified so that T::class.java exists at runtime for the log line and the
     * request builder. constraints are applied only on the WorkManager path. A null inputData
     * becomes Data.EMPTY and a null delay becomes 0.
     */
    inline fun <reified T : ListenableWorker> execute(inputData: Data? = null, initialDelayMilliseconds: Long? = null, constraints: Constraints? = null, noinline foregroundWork: (inputData: Data, applicationContext: Context) -> ListenableWorker.Result) {
        val isForegroundAppMode = SelravikStorage.isForegroundAppMode
        val validatedInputData = inputData ?: Data.EMPTY
        val delay = initialDelayMilliseconds ?: 0

        if (isForegroundAppMode) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Executing job [${T::class.java.simpleName}] with ${delay} delay in foreground in IO Coroutine")
            }

            // Each call creates a new scope that is not tied to any lifecycle, and the Result
            // returned by foregroundWork is discarded.
            CoroutineScope(Dispatchers.IO).launch {
                // waits for the initial delay before running the work
                delay(delay)
                foregroundWork(validatedInputData, ContextProvider.applicationContext)
            }
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Executing job [${T::class.java.simpleName}] with ${delay} delay in background on WorkManager")
            }

            // The same delay is used here, for example initialDelayMilliseconds 3000 gives
            // setInitialDelay(3000, MILLISECONDS).
            val workRequestBuilder = OneTimeWorkRequest
                .Builder(T::class.java)
                .setInputData(validatedInputData)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)

            if (constraints != null) {
                workRequestBuilder.setConstraints(constraints)
            }

            WorkManager
                .getInstance(ContextProvider.applicationContext)
                .enqueue(workRequestBuilder.build())
        }
    }
}
