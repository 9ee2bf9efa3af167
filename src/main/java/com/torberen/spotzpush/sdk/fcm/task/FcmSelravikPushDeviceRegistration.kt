/*
 * Builds the device request used to register with the push backend through Firebase Cloud
 * Messaging. getDeviceRequest blocks on the FCM token task. It returns an error result for an
 * empty token or for any exception raised while fetching. Otherwise it returns a success that
 * wraps the request built by populateDeviceRequest.
 */
package com.torberen.spotzpush.sdk.fcm.task

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.torberen.sdk.core.LocalzResult
import com.torberen.spotzpush.sdk.SelravikPushDeviceRequest
import com.torberen.spotzpush.sdk.task.SelravikPushDeviceRegistration
import com.torberen.spotzpush.sdk.util.LocationUtil

class FcmSelravikPushDeviceRegistration : SelravikPushDeviceRegistration() {
    /**
     * A null token turns primary notifications off. Location permission and the location setting
     * are stored as the strings "true" or "false".
     */
    private fun populateDeviceRequest(context: Context, deviceToken: String?): SelravikPushDeviceRequest {
        val deviceRequest = SelravikPushDeviceRequest(context, deviceToken)

        if (deviceToken == null) deviceRequest.notification.primaryEnabled = false
        deviceRequest.services.locAuth = LocationUtil.isLocationAccessGranted(context).toString()
        deviceRequest.services.locEnabled = LocationUtil.isLocationEnabled(context).toString()
        return deviceRequest
    }

    override fun getDeviceRequest(context: Context): LocalzResult<SelravikPushDeviceRequest> {
        return try {
            // Tasks.await blocks the calling thread and throws when called on the main thread, so
            // this must run on a worker thread.
            val fcmToken: String = Tasks.await(FirebaseMessaging.getInstance().token)

            if (fcmToken.isEmpty()) {
                LocalzResult.Error("DeviceToken is empty")
            } else {
                LocalzResult.Success(populateDeviceRequest(context, fcmToken))
            }
        } catch (e: Exception) {
            LocalzResult.Error("Failed to retrieve Firebase token")
        }
    }
}
