package com.torberen.spotzpush.sdk.fcm.service

import android.annotation.SuppressLint
import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.spotzpush.sdk.R
import com.torberen.spotzpush.sdk.receiver.AbstractSelravikPushBroadcastReceiver
import com.torberen.spotzpush.sdk.util.BaseNotificationUtil
import com.torberen.spotzpush.sdk.util.Common
import com.torberen.spotzpush.sdk.util.SelravikPushUtil

open class FirebaseService : AbstractFirebaseService() {

  private fun notifyApplication(message: LocalzMessage) {
    val cancelTags = message.option.cancel

    // A message with any cancel tags is never shown or broadcast.
    if (cancelTags == null || cancelTags.isEmpty()) {
      // A registered app receiver takes precedence over the built-in notification.
      if (SelravikPushUtil.isSelravikPushBroadcastReceiverRegistered(ContextProvider.applicationContext)) {
        handleSelravikPushBroadcast(message)
      } else {
        handleLocalNotification(message)
      }
    }
  }

  override fun handleLocalNotification(localzMessage: LocalzMessage) {
    // With no sound key, the sound id is 0.
    val soundId = if (localzMessage.sound != null) Common.getInteger(localzMessage.sound) else 0
    // An image URL takes precedence. A text notification needs a non-empty message; otherwise
    // nothing is shown.
    if (localzMessage.imageUrl != null) {
      BaseNotificationUtil.ImageUrlNotification(
        localzMessage.title,
        localzMessage.message,
        soundId,
        R.drawable.localz_logo,
        localzMessage.imageUrl,
        null
      ).executeSync()
    } else if (localzMessage.message?.isNotEmpty() == true) {
      BaseNotificationUtil.textNotification(
        localzMessage.notificationId,
        localzMessage.title,
        localzMessage.message,
        soundId,
        R.drawable.localz_logo,
        null
      )
    }
  }

  @SuppressLint("MissingPermission")
  internal fun handleSelravikPushBroadcast(localzMessage: LocalzMessage) {
    if (Logz.isLoggingEnabled) {
      Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "handleSelravikPushBroadcast")
    }

    val data = localzMessage.data
    val extras = Bundle()
    // Every data entry, including sp_option, is copied as a string extra.
    data?.keys?.forEach { extras.putString(it, data[it]) }
    sendBroadcast(
      AbstractSelravikPushBroadcastReceiver.getIntent(
        this,
        localzMessage.notificationId,
        extras
      )
    )

  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)
    /**
     * Firebase message:
     * data: { sp_option, message, title, sound, imageUrl }
     */
    val message = LocalzMessage.create(remoteMessage.data)
    // Only messages whose option names "selravik-push" as their source are handled here. Anything
    // else goes to onNonLocalzMessageReceived.
    if (message.option.originatingSource != "selravik-push") {

      val messageId = remoteMessage.messageId ?: "no-remote-message-id"
      if (Logz.isLoggingEnabled) {
        Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "$messageId identified as NonLocalz, delegating")
      }
      onNonLocalzMessageReceived(remoteMessage);
      return
    }
    // Selravik features run even when cancel tags suppress the notification.
    handleSelravikFeatures(message.option)

    notifyApplication(message)
  }

  /**
   * Empty by default; subclasses override it to handle messages from other senders.
   */
  open fun onNonLocalzMessageReceived(remoteMessage: RemoteMessage) {

  }


}
