/*
 * Runs suspend tasks on the given Handler's thread, either at once or after a delay through an
 * AlarmManager alarm-clock alarm. For a delayed task, a ResultReceiver holding the task is packed
 * into a broadcast PendingIntent. When the alarm fires, LocalzTaskWorkerReceiver calls send on
 * that receiver, which removes the uuid entry and launches the task. tasksPendingIntents lets
 * cancel find a pending alarm by uuid.
 */
package com.torberen.sdk.core.api.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.api.LocalzTaskWorkerAPI
import com.torberen.sdk.core.api.manager.LocalzTaskWorkerConstants.INTENT_BUNDLE_KEY
import com.torberen.sdk.core.api.manager.LocalzTaskWorkerConstants.INTENT_EXTRA_KEY
import com.torberen.sdk.core.api.manager.LocalzTaskWorkerConstants.INTENT_REQUEST_CODE
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.pendingIntentFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class LocalzTaskWorkerManager(
    private val handler: Handler
): LocalzTaskWorkerAPI {

    private val context: Context = ContextProvider.applicationContext

    /**
     * Holds only delayed tasks that have not fired yet; entries leave when the alarm fires or on
     * cancel.
     */
    private val tasksPendingIntents = mutableMapOf<String, PendingIntent>()

    private val alarmManager: AlarmManager = checkNotNull(
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    ) {
        "LocalzTaskWorkerManager Invalid `AlarmManager` service"
    }

    override fun scheduleTask(task: suspend () -> Unit) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scheduleTask")
        }
        schedule(task = task)
    }

    override fun schedule(uuid: String, delay: Long, task: suspend () -> Unit) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "schedule")
        }
        // Only exactly zero skips the alarm; any other value, negative included, goes through
        // AlarmManager.
        if (delay == 0L) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "No delay. Post task immediately."
                )
            }
            // Immediate tasks are not recorded in tasksPendingIntents, so cancel does not reach
            // them.
            CoroutineScope(
                context = handler.asCoroutineDispatcher()
            ).launch {
                task()
            }
        } else {
            val resultReceiver = LocalzTaskWorkerResultReceiver(handler) {
                // The entry is dropped before launching, so a later cancel for this uuid finds
                // nothing and only logs.
                tasksPendingIntents.remove(uuid)
                CoroutineScope(
                    context = handler.asCoroutineDispatcher()
                ).launch {
                    task()
                }
            }
            val intent = Intent(context, LocalzTaskWorkerReceiver::class.java)

            val extras = Bundle()
            extras.putParcelable(
                INTENT_EXTRA_KEY,
                resultReceiver
            )
            intent.putExtra(INTENT_BUNDLE_KEY, extras)
            // The request code is the same constant for every task, and extras do not count under
            // Intent.filterEquals, so the uuid action is what makes each PendingIntent distinct.
            intent.action = uuid
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                INTENT_REQUEST_CODE,
                intent,
                pendingIntentFlags
            )
            tasksPendingIntents[uuid] = pendingIntent
            // When the alarm fires, LocalzTaskWorkerReceiver signals the result receiver, which runs the task
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(
                    System.currentTimeMillis() + delay,
                    null
                ),
                pendingIntent
            )
        }
    }

    override fun cancel(uuid: String) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "cancel")
        }
        // remove returns the stored PendingIntent or null, so one call both clears the entry and
        // chooses between cancelling and logging.
        tasksPendingIntents.remove(uuid)?.apply {
            alarmManager.cancel(this)
        } ?: run {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "No task to cancel. Trying to cancel an already executed task?"
                )
            }
        }
    }
}
