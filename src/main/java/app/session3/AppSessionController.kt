/*
 * Holds the collaborators that the session-recording updater reads. On start it subscribes to the
 * app store so that the customer-details result picked by CustomerSelector is handed to
 * FullStoryUserUpdater.
 */
package app.session3

import app.raldelio.SwitchGate
import app.remoteconfig.RefurbishedStoresProvider
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import zalbetia.FormActionsListener

class AppSessionController(
    val appConfig: RefurbishedStoresProvider,
    val raldeLioManager: SwitchGate,
    val localDataManager: LocalDataManager,
    val appStore: Store2,
    val feedbackManager: FormActionsListener
) : Startable {

    override fun start() {
        appStore.subscribe {
            // The updater gets this controller so it can reach the store, config, preferences and
            // feedback listener.
            select(CustomerSelector, FullStoryUserUpdater(this@AppSessionController))
        }
    }
}
