package app.remoteconfig

import app.config2.ConfigUpdateHandler
import app.edr.action.ClickCollectAction
import app.state.AppState
import app.state.Store2
import bl.a0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import nz.co.ixletro.android.pickup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Job 3, maintenance mode: the provider reads its in-app default, then the value a config update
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
        // The app's store (AppStore) is not in the build yet; this one records what is dispatched.
        val dispatched = mutableListOf<ClickCollectAction>()
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {
                dispatched += action
            }
        }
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
        ShadowLooper.idleMainLooper()

        assertTrue(provider.getAppMaintenanceModeConfig().enabled)
        assertEquals(listOf(ClickCollectAction.RemoteConfigUpdated(appConfig)), dispatched)
    }
}
