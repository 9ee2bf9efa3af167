/*
 * A started, non-bindable service that links the app's state store to notifications while it is
 * alive. On creation it registers itself with the process lifecycle, makes sure the pickup
 * notification channel exists on Android O and later, and subscribes the selectors built from
 * notificationSelectorsBuilder to the store. It keeps the function that subscribe returns and
 * calls it on destroy, so the subscription lasts only as long as the service. Selectors can call
 * updateNotification to reset the customer session and remove the notification.
 */
package nz.co.ixletro.clickcollect.common.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import logging.Logger2
import app.notifications.selectors.notificationSelectorsBuilder
import app.notifications.selectors.PickupChannelFactory
import app.notifications.selectors.PickupChannelLookup
import nz.co.ixletro.android.pickup.R
import app.session.CustomerSession
import app.state.Store2
import org.koin.android.ext.android.get

public class NotificationService : Service(), LifecycleObserver {
    /**
     * The function returned by Store2.subscribe. It stays null until onCreate runs, which is why
     * onDestroy calls it with a null-safe invoke.
     */
    var unsubscribe : (() -> Unit)? = null
    /**
     * Koin resolves the session and the store on first use rather than at construction, because
     * the service's context is not ready until onCreate.
     */
    private val customerSession: Lazy<CustomerSession> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CustomerSession>()
    }
    private val store: Lazy<Store2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Store2>()
    }
    private val notificationManager : Lazy<NotificationManager> = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    companion object {
    }

    // Resets the session and removes the posted notification
    internal fun updateNotification() {
        customerSession.value.resetState()
        // Cancels the notification posted under this fixed id. The id has to match the one used
        // when the notification is posted.
        notificationManager.value.cancel(99668662)
    }

    override fun onBind(intent: Intent?): IBinder?  = null

    override fun onCreate() {
        super.onCreate()
        Logger2.log("NotificationService created")
        // Registered here and removed in onDestroy, so the observer never outlives the service.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Notification channels exist only from API 26. A new channel is created only when the
        // lookup finds none, so an existing channel is left as it is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // if we can't find the notification channel, we need to try create it.
            val channel = PickupChannelLookup.findChannel(notificationManager.value)
            if(channel == null) {
                notificationManager.value.createNotificationChannel(PickupChannelFactory.createChannel(resources.getString(R.string.notification_channel_desc)))
            }
        }

        // The selectors get this service as their context, so updateNotification can be reached
        // through them.
        unsubscribe = store.value.subscribe(notificationSelectorsBuilder(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes before the observer is removed, so no store update reaches the service
        // after it is destroyed.
        unsubscribe?.invoke()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
