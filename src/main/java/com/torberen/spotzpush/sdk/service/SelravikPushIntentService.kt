/*
 * Base class for push IntentServices. Subclasses implement onHandleIntent and handleNotification.
 * handleSelravikFeatures takes a parsed option, reports its feedback id in the background, and
 * then cancels the matching notifications.
 */
package com.torberen.spotzpush.sdk.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import com.torberen.spotzpush.sdk.model.response.SelravikOption
import com.torberen.spotzpush.sdk.task.BaseRespondToNotificationTask
import com.torberen.spotzpush.sdk.util.BaseNotificationUtil

abstract class SelravikPushIntentService(name: String) : IntentService(name) {

    fun handleSelravikFeatures(option: SelravikOption?) {
      option?.let {
        it.feedbackId.let {
          // A feedbackId of 0 or below skips the report, but the cancel below still runs for any
          // non-null option.
          feedbackId -> if (feedbackId > 0) {
            BaseRespondToNotificationTask(it.feedbackId).execute()
          }
        }
        // cancel
        BaseNotificationUtil.cancelNotifications(this, option)
      }
    }

    /**
     * Redeclaring the override as public widens IntentService's protected onHandleIntent so it can
     * be called from outside the class.
     */
    public abstract override fun onHandleIntent(intent: Intent?)
    abstract fun handleNotification(
        extras: Bundle?,
        id: Int,
        title: String?,
        message: String?,
        sound: String?,
        imageUrl: String?
    )
}
