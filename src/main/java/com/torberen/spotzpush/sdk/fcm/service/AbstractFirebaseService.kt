/*
 * Base Firebase messaging service that logs incoming payloads and re-registers the device when
 * Firebase issues a new token. It also gives subclasses a shared handler for the options attached
 * to a message. Token updates are skipped until a project id and key have been stored; otherwise
 * they run the FCM device registration on the IO dispatcher. Subclasses supply
 * handleLocalNotification and can pass a message's option to handleSelravikFeatures, which starts
 * a location request or a direct feedback response and then cancels notifications.
 */
package com.torberen.spotzpush.sdk.fcm.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.response.SelravikOption
import com.torberen.spotzpush.sdk.task.BaseRespondToNotificationTask
import com.torberen.spotzpush.sdk.util.BaseNotificationUtil
import com.torberen.spotzpush.sdk.fcm.task.FcmSelravikPushDeviceRegistration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbstractFirebaseService : FirebaseMessagingService() {
    /**
     * True when either credential written by SelravikPushStorage.saveConfig is missing.
     */
    private val isSDKNotInitialized: Boolean
        get() = SelravikPushStorage.getProjectId() == null || SelravikPushStorage.getProjectKey() == null

    /**
     * Here the message is only logged; processing it is left to subclasses.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Firebase payload received. Data: ${remoteMessage.data}"
            )
        }

        remoteMessage.notification?.run {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    this@AbstractFirebaseService.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Message Notification Body: $body"
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Attempting to update Firebase token"
            )
        }
        if (isSDKNotInitialized) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.WARN,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "SDK was not initialized so cannot update Firebase Token"
                )
            }
            return
        }
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Updating Firebase token"
            )
        }

        // The launch uses a fresh scope that is not tied to the service's lifecycle. The
        // registration result is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            val result = FcmSelravikPushDeviceRegistration().registerOrUpdateDevice()

            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "FCM SelravikPush device registration update: $result"
                )
            }
        }
    }

    /**
     * Subclasses turn a parsed message into a local notification.
     */
    abstract fun handleLocalNotification(localzMessage: LocalzMessage)

    /**
     * Does nothing for a null option.
     */
    fun handleSelravikFeatures(selravikOption: SelravikOption?) {
        if (selravikOption == null) {
            return
        }

        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "handleSelravikFeatures"
            )
        }

        // A location request takes precedence. The feedback response is sent directly only when
        // location is false and feedbackId is positive, so feedbackId 0 without location sends
        // nothing.
        if (selravikOption.location) {
            BackgroundLocationService(this, selravikOption.feedbackId).getAccurateLocation()
        } else if (selravikOption.feedbackId > 0) {
            BaseRespondToNotificationTask(selravikOption.feedbackId).executeSync()
        }

        // Runs for every non-null option, whichever branch above was taken.
        BaseNotificationUtil.cancelNotifications(this, selravikOption)
    }
}
