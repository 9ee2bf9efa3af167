package nz.co.ixletro.clickcollect.common.receivers

import app.edr.action.ClickCollectAction
import android.content.Context
import android.os.Bundle
import com.torberen.cnc.sdk.CnC
import com.torberen.spotzpush.sdk.receiver.AbstractSelravikPushBroadcastReceiver
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.push.LocalzOrdersCallback
import app.state.Store2 as Store

/**
 * A [AbstractSelravikPushBroadcastReceiver] subclass used for receiving pushes from the CnC backend and passing them
 * on to the app store.
 */
class LocalzPushReceiver : AbstractSelravikPushBroadcastReceiver(), KoinComponent {

    val appStore: Store by inject()

    /**
     * handles a push
     * @param context - the [Context] in which the message has been received
     * @param bundle - the Bundle containing the data payload pushed by localz
     */
    override fun handleNotification(context: Context, bundle: Bundle?): Boolean {
        Logger.debug("Received push message")
        // The superclass handles the push first, and its result is returned whatever the dispatch
        // below does.
        val receivedValidNotification = super.handleNotification(context, bundle)

        // A null or empty bundle dispatches nothing but still returns the superclass result.
        if (bundle != null && !bundle.isEmpty) {
            Logger.debug("Received: $bundle")
            Logger.debug("keys: ${bundle.keySet().joinToString(", ")}")

            val action = bundle.getString("action", "")
            val message = bundle.getString("message", "")
            // Matched case-insensitively. A missing or unrecognised action maps to null and falls
            // to the else branch.
            when (PushAction.values().firstOrNull { it.action.equals(action, ignoreCase = true) }) {
                PushAction.ORDER_READY,
                PushAction.ORDER_ACKNOWLEDGED,
                PushAction.ORDER_CHECKIN -> {
                    Logger.debug("LocalzPushReceiver received push from Localz: $action")
                    // Ready, acknowledged and check-in pushes all dispatch the same action.
                    this.appStore.dispatch(ClickCollectAction.ShoppingListEmptied)
                }
                PushAction.CUSTOMER_VERIFIED -> CnC.getOrders(true, LocalzOrdersCallback(this))
                PushAction.FEEDBACK -> {
                    val orderNumber = bundle.getString("orderNumber", "")
                    // With a non-null default, getString returns "" for a missing orderNumber, so
                    // the !! does not throw.
                    appStore.dispatch(ClickCollectAction.OnReceiveFeedbackNotificationFromLocalz(orderNumber = orderNumber!!))
                }
                else -> {
                    Logger.error("Unknown notification: $action - $message")
                }
            }
        }

        return receivedValidNotification
    }

    companion object
}
