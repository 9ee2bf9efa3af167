/*
 * Reports the device's location against a feedback id through SelravikPushApi.respondLocation. It
 * is an AsyncTask whose doInBackground runs executeSync on a background thread. executeSync can
 * also be called directly, in which case it blocks the caller while the request runs. It needs a
 * stored project id and device id, and returns without any request if either is missing. The
 * result is not returned. A 404 is logged, and any other failure only has its cause printed.
 */
package com.torberen.spotzpush.sdk.task

import android.location.Location
import android.os.AsyncTask
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.request.LocationRequest
import com.torberen.spotzpush.sdk.service.SelravikPushApi

class BaseRespondLocationTask(private var feedbackId:Long, internal var location:Location):AsyncTask<Void, Void, Void>() {

    fun executeSync(){
        val applicationContext = ContextProvider.applicationContext
        // The constructor takes the values in the order longitude, then latitude.
        val locationRequest = LocationRequest(location.longitude, location.latitude)

        val projectId = SelravikPushStorage.getProjectId()
        // Checking here lets the task log and stop, instead of reaching getInstance, which throws
        // an AssertionError when the project id is missing.
        if (projectId.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "projectId is null")
            }
            return
        }
        val deviceId = SelravikPushStorage.getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deviceId is null")
            }
            return
        }
        val selravikPushApi = SelravikPushApi.getInstance(applicationContext)
        val result = selravikPushApi.respondLocation(projectId, deviceId, feedbackId, locationRequest)

        // Only a 404 is singled out. A 404 that also has a cause is logged without its stack
        // trace, while other results with a cause print the trace.
        if (result.statusCode == 404) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Respond endpoint returned 404")
            }
        } else if (result.cause != null) {
            result.cause?.printStackTrace()
        }
    }
    override fun doInBackground(vararg v: Void?): Void? {
        executeSync()
        return null
    }
}
