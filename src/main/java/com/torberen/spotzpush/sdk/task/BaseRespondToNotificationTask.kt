/*
 * Tells the server that a notification with the given feedback id was acted on, by calling
 * SelravikPushApi.respond with an empty body. doInBackground runs executeSync on a background
 * thread, and a direct call to executeSync blocks the caller. The task stops early, logging a
 * warning, when no project id or device id is stored. After the call, only unsuccessful results
 * are examined.
 */
package com.torberen.spotzpush.sdk.task

import android.os.AsyncTask
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.service.SelravikPushApi

class BaseRespondToNotificationTask(internal var feedbackId:Long):AsyncTask<Void, Void, Void>() {

    fun executeSync(){
        val applicationContext = ContextProvider.applicationContext

        val projectId = SelravikPushStorage.getProjectId()
        if (projectId.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "projectId is null")
            }
            return
        }
        val deviceId = SelravikPushStorage.getDeviceId()
        // A device id stored as an empty string is treated the same as none, so no request is made
        // before the device has been registered.
        if (deviceId.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deviceId is null")
            }
            return
        }
        val selravikPushApi = SelravikPushApi.getInstance(applicationContext)
        val result = selravikPushApi.respond(projectId, deviceId, feedbackId)

        // Here the checks sit inside the failure branch. A 404 is logged, and any cause is printed
        // as well, so both can happen for the same result.
        if (!result.isSuccess) {
            if (result.statusCode == 404) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Respond endpoint returned 404")
                }
            }
            if (result.cause != null) result.cause?.printStackTrace()
        }
    }
    override fun doInBackground(vararg v: Void?): Void? {
        executeSync()
        return null
    }
}
