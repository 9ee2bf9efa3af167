/*
 * Listens for Remote Config change notifications. Errors are logged, and each update triggers
 * fetchAndActivate, whose completion is handed to a kind-0 LocationWebViewLoader.
 */
package app.config2

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import logging.Logger2
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2

internal class ConfigUpdateHandler(
    val remoteConfig: FirebaseRemoteConfig,
    val appStore: Store2,
    val appConfig: RefurbishedStoresProvider,
) : ConfigUpdateListener {

    override fun onError(error: FirebaseRemoteConfigException) {
        Logger2.logError(error)
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        Logger2.logInfo("Config updated")

        // Passing this handler with kind 0 lets the loader read appStore and appConfig from it
        // once the fetch finishes.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(LocationWebViewLoader(this, 0))
    }
}
