/*
 * Reads the maintenance-mode config through one provider from a RefurbishedStoresProvider, with a
 * ConfigUpdateHandler registered as the Remote Config update listener. The first read comes from
 * the in-app defaults. The second comes after a new value is published. The same provider object
 * is read both times, so it must see the update without being rebuilt.
 */
package app.remoteconfig

import app.config2.ConfigUpdateHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import nz.co.ixletro.android.pickup.R
import app.state.appStore
import app.state.idleMainLooperUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Maintenance mode: the provider reads its in-app default, then the value a config update
 * brings through the update handler the application registers, which reports the new config to
 * the store.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigProviderTest {

    @Test
    fun readsTheDefaultThenTheUpdatedValue() {
        val app = RuntimeEnvironment.getApplication()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val store = appStore(app)
        val appConfig = RefurbishedStoresProvider(app)
        remoteConfig.addOnConfigUpdateListener(ConfigUpdateHandler(remoteConfig, store, appConfig))
        val provider = appConfig.appMaintenanceProvider
        assertFalse(provider.getAppMaintenanceModeConfig().enabled)

        RemoteConfigBackend.publish(
            mapOf(
                "app_maintenance_mode" to
                    """{"enabled":true,"title":"Back soon","message":"Maintenance","ctaRedirectUrl":"https://www.shop.example/","ctaLabel":"Shop","showCTA":true}""",
            ),
        )
        // The handler's report to the store marks the update as processed, so the wait is on the
        // store, not the provider.
        idleMainLooperUntil { store.state.configState.refurbishedStoresProvider != null }

        assertTrue(provider.getAppMaintenanceModeConfig().enabled)
        // assertSame: the store holds the very object passed to the handler.
        assertSame(appConfig, store.state.configState.refurbishedStoresProvider)
    }
}
