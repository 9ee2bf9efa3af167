/*
 * Handles the alarm broadcast. It takes the ResultReceiver out of the intent's nested bundle and
 * sends it a fixed code with an empty bundle, which starts the scheduled task where the receiver
 * was created.
 */
package com.torberen.sdk.core.api.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class LocalzTaskWorkerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onReceive")
        }
        // A null intent, a missing bundle or a missing receiver each throws
        // IllegalArgumentException, and in that case the task never runs.
        val bundle: Bundle = intent
            ?.let { receivedIntent ->
                receivedIntent
                    .getBundleExtra(
                        LocalzTaskWorkerConstants.INTENT_BUNDLE_KEY
                    )
                    ?.let {
                        it
                    } ?: throw IllegalArgumentException(
                    "Received a `LocalzAlarmReceiver` with an invalid bundle extra."
                )
            } ?: throw IllegalArgumentException(
            "Received a `LocalzAlarmReceiver` with an invalid intent."
        )
        val resultReceiver: ResultReceiver = bundle.let {
            it.getParcelable<ResultReceiver>(LocalzTaskWorkerConstants.INTENT_EXTRA_KEY)
        } ?: throw IllegalArgumentException(
            "Received a `LocalzAlarmReceiver` with an invalid extra."
        )
        // The result receiver does not read the code or the bundle; the send call itself is the
        // signal.
        resultReceiver.send(
            LocalzTaskWorkerConstants.RECEIVER_SEND_CODE,
            Bundle()
        )
    }
}
