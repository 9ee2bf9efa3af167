/*
 * Handles queued pickup intents. A check-in request sends the order and pickup identifiers to the
 * data source, and a remind-later request schedules a wake-up broadcast alarm at the session's
 * expiry time; both then dispatch an orders reload to the store. Dependencies are injected lazily,
 * and check-in runs as an IO coroutine under a parent job that onDestroy cancels.
 */
package nz.co.ixletro.clickcollect.common.services

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.edr.action.ClickCollectAction as UiAction
import app.data2.CncDataSource
import app.session.CustomerSession
import app.state.AppStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.logging.OnMyWayButtonEvent
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class CheckInService : IntentService("CheckInService"), CoroutineScope {

    /**
     * Senders put these keys and values in the intent extras: EXTRA_ACTION selects the branch, and
     * the two CHECK_IN keys carry the check-in identifiers.
     */
    companion object {
        const val EXTRA_ACTION = "EXTRA_ACTION"
        const val ACTION_CHECK_IN = "CHECK_IN"
        const val ACTION_REMIND_LATER = "REMIND_LATER"

        const val CHECK_IN_ORDER = "ORDER_NUMBER"
        const val CHECK_IN_PICKUP = "PICKUP_ID"
    }

    private val localzDataManager: CncDataSource by inject()
    private val checkInPrefs: CustomerSession by inject()
    private val appStore: AppStore by inject()

    /**
     * Parent of each launched check-in job, so onDestroy cancels them.
     */
    private val coroutineJob: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.run {
            // With no extras the action is null and the else branch logs it; a null intent skips
            // handling entirely.
            when (extras?.get(EXTRA_ACTION)) {
                ACTION_CHECK_IN -> {
                    // Extras cannot be null here because the action matched; a missing identifier
                    // becomes an empty string rather than null.
                    val orderNumber = extras!!.getString(CHECK_IN_ORDER, "")
                    val pickupId = extras!!.getString(CHECK_IN_PICKUP, "")
                    Analytics.logEvent(OnMyWayButtonEvent("Notification"))
                    val checkIn = launch {
                        localzDataManager.checkinOrder(orderNumber, pickupId)
                        appStore.dispatch(UiAction.LoadUserOrders)
                    }
                    // Blocking until the check-in coroutine ends stops onHandleIntent returning
                    // early, since an emptied queue destroys the service and onDestroy would
                    // cancel the job.
                    runBlocking { checkIn.join() }
                }
                ACTION_REMIND_LATER -> {
                    val expiryTime = checkInPrefs.getExpiry()

                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val action = "nz.co.ixletro.android.pickup.SELRAVIK_ON_SPOT_ENTER"
                    val intentAlarm = Intent(action)

                    // Above API 30 the intent is made immutable, as Android 12 requires an
                    // explicit mutability flag.
                    val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

                    // Fixed request code 2 and action reuse one PendingIntent, so each set
                    // replaces the alarm already scheduled with it.
                    val pendingIntent = PendingIntent.getBroadcast(this@CheckInService, 2, intentAlarm, flags)
                    // RTC_WAKEUP reads expiryTime as wall-clock milliseconds and wakes the device
                    // to deliver the broadcast.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, expiryTime, pendingIntent)

                    appStore.dispatch(UiAction.LoadUserOrders)
                }
                else -> {
                    Logger2.logError("Unknown action: ${extras?.get(EXTRA_ACTION)}")
                }
            }
        }
    }
}
