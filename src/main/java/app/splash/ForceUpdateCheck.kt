/*
 * Decides during splash whether to force an update or continue startup. It first refreshes the
 * remote config within a time limit, then parses the held force-update JSON.
 */
package app.splash

import kotlinx.coroutines.withTimeoutOrNull
import nz.co.ixletro.clickcollect.common.data.model.ForceUpdateConfigData
import nz.co.ixletro.clickcollect.splash.SplashUIEvent
import nz.co.ixletro.clickcollect.splash.SplashViewModel

class ForceUpdateCheck(private val splashScreen: SplashViewModel) {

    private val checkTimeoutMillis = 3000L

    suspend fun check() {
        // Gives the remote config fetch a bounded time; failures are swallowed and the stored config is used.
        withTimeoutOrNull(checkTimeoutMillis) {
            runCatching { splashScreen.fetchRemoteConfig() }
        }
        // The config is read after the bounded fetch, so a refresh that finishes in time is used.
        val forceUpdateConfig = splashScreen.appConfig.forceUpdateProvider.forceUpdateConfig
        val forceUpdateConfigData = splashScreen.appConfig.forceUpdateProvider.gson.fromJson(
            forceUpdateConfig,
            ForceUpdateConfigData::class.java
        )
        // A forced update needs update set and startupDelay below androidMinVersionCode. For
        // example, 5 against 7 navigates to the update screen, while 7 against 7 continues
        // startup.
        if (forceUpdateConfigData.update) {
            if (splashScreen.startupDelay < forceUpdateConfigData.androidMinVersionCode) {
                splashScreen.emitEvent(SplashUIEvent.NavigateToForceUpdate)
            } else {
                splashScreen.routeStartup()
            }
        } else if (forceUpdateConfigData.update.not()) {
            splashScreen.routeStartup()
        }
    }

}
