/*
 * Turns broadcast intents carrying a serializable event into LiveData updates: onReceive writes
 * eventData, and observers read it through the read-only data view.
 */
package nz.co.ixletro.clickcollect.common.data.remote.appevents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.AppEvent

class AppEventReceiver : BroadcastReceiver() {

    @JvmField
    val eventData = MutableLiveData<AppEvent>()

    val data: LiveData<AppEvent>
        get() = eventData

    override fun onReceive(context: Context, intent: Intent) {
        // The safe cast ignores intents whose event extra is missing or not an AppEvent, so
        // observers never get null.
        val event = intent.getSerializableExtra("event") as? AppEvent
        if (event != null) {
            eventData.value = event
        }
    }
}
