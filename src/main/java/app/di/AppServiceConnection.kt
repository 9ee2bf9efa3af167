/*
 * Turns a successful binding into a started service: once Android reports the connection, the
 * stored intent goes to the application's startService.
 */
package app.di

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import nz.co.ixletro.clickcollect.app.CountdownApplication

// Starts the service once the binding is established.
internal class AppServiceConnection(
        private val app: CountdownApplication,
        private val intent: Intent
    ) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            app.startService(intent)
        }

        /**
         * Disconnection is ignored; no stop call is made.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
        }
}
