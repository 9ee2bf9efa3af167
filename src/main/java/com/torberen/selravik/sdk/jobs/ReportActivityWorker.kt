/*
 * Sends an ActivityReportRequest to SpotEventReporter.reportActivity by one of two paths. In
 * foreground mode, as reported by SelravikStorage, it runs at once on an IO coroutine; otherwise
 * it is queued as a one-time WorkManager job. Both paths serialise the request to JSON inside
 * WorkManager Data under one key, then meet in the private executeWork, which parses it back and
 * reports it. doWork only forwards the worker's own input data to executeWork.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.util.GsonUtils
import com.torberen.selravik.sdk.SpotEventReporter
import com.torberen.selravik.sdk.SelravikStorage
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReportActivityWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        /**
         * Both the writer (executeReportActivity) and the reader (executeWork) use this key, so
         * renaming it on one side alone leaves the reader without the request.
         */
        private const val EXTRA_REQUEST_JSON = "EXTRA_REQUEST_JSON"

        @JvmStatic
        fun executeReportActivity(request: ActivityReportRequest) {
            val level = LogzLevel.DEBUG
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "executeReportActivity")
            }

            // Data holds only simple values such as strings, so the request travels as a JSON
            // string.
            val validatedInputData = Data.Builder()
                .putString(EXTRA_REQUEST_JSON, GsonUtils.GSON_SERIALIZER.toJson(request))
                .build()
            val validateDelayMilliseconds = 0L

            // In the foreground the job runs right away in a coroutine, otherwise it is handed to WorkManager
            if (SelravikStorage.isForegroundAppMode) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        level,
                        JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [ReportActivityWorker] with 0 delay in foreground in IO Coroutine"
                    )
                }
                // On this path the Result from executeWork is not used; only WorkManager consumes
                // the Result returned by doWork.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(validateDelayMilliseconds)
                    executeWork(validatedInputData, ContextProvider.applicationContext)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        level,
                        JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Executing job [ReportActivityWorker] with 0 delay in background on WorkManager"
                    )
                }
                // WorkManager builds the worker from this class through the two-argument
                // constructor, so the constructor signature must stay as it is.
                val workRequestBuilder = OneTimeWorkRequest.Builder(ReportActivityWorker::class.java)
                    .setInputData(validatedInputData)
                    .setInitialDelay(validateDelayMilliseconds, TimeUnit.MILLISECONDS)
                val workRequest = workRequestBuilder.build()
                WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
            }
        }

        private fun executeWork(inputData: Data, context: Context): ListenableWorker.Result {
            val level = LogzLevel.DEBUG
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }

            val _inputData = inputData.getString(EXTRA_REQUEST_JSON)
            // The request is parsed with the same GSON_SERIALIZER that wrote it, so field names
            // match in both directions.
            val request = GsonUtils.GSON_SERIALIZER.fromJson(_inputData, ActivityReportRequest::class.java)
            SpotEventReporter().reportActivity(request)

            return ListenableWorker.Result.success()
        }
    }

    /**
     * WorkManager calls this on a background thread; the returned Result tells it the job has
     * finished.
     */
    override fun doWork(): ListenableWorker.Result {
        return executeWork(inputData, applicationContext)
    }
}
