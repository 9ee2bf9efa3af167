/*
 * Handler that wraps each connectivity flag in an OnConnectivityChanged action and dispatches it
 * through the application's preferences store.
 */
package app.di

import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.app.CountdownApplication

/** Dispatches connectivity changes to the store. */
internal class NotificationToggleHandler(private val app: CountdownApplication) : (Boolean?) -> Unit {
    override fun invoke(isOnline: Boolean?) {
        app.preferences.value.dispatch(ClickCollectAction.OnConnectivityChanged(isOnline!!))
    }
}
