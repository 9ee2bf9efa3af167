/*
 * Receives the SDK's notification broadcast. onReceive first offers the raw extras to the Bundle
 * overload of handleNotification, and a true result consumes the broadcast. Otherwise it unpacks
 * the known extras into the typed overload, which does nothing unless a subclass overrides it.
 * getIntent builds the matching broadcast and limits it to the host app's own package.
 */
package com.torberen.spotzpush.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torberen.spotzpush.sdk.util.Common
import kotlin.jvm.JvmStatic

abstract class AbstractSelravikPushBroadcastReceiver : BroadcastReceiver() {

    open fun handleNotification(context: Context, extras: Bundle?): Boolean {
        return false
    }

    open fun handleNotification(context: Context, notificationId: Int, title: String?, message: String?, soundType: Int, imageUrl: String?) {

    }

    override fun onReceive(context: Context, intent: Intent) {
        if (this.handleNotification(context, intent.extras)) {
            return
        }

        // A missing notificationId becomes 0 and missing strings become null. A missing sound
        // becomes sound type 0, otherwise Common.getInteger parses it.
        val notificationId = intent.getIntExtra("notificationId", 0)
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        val sound = intent.getStringExtra("sound")
        val imageUrl = intent.getStringExtra("imageUrl")

        this.handleNotification(
            context, notificationId, title, message,
            if (sound != null) Common.getInteger(sound) else 0,
            imageUrl
        )
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, notificationId: Int, extras: Bundle?): Intent {
            return Intent("com.torberen.spotzpush.sdk.NOTIFICATION").apply {
                this.`package` = context.packageName
                putExtra("notificationId", notificationId)
                extras?.let {
                    this.putExtras(it)
                }
            }
        }
    }
}
