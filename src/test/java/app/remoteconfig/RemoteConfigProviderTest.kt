package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.RemoteConfigBackend
import nz.co.ixletro.android.pickup.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Job 3, maintenance mode: the provider reads its in-app default, then the value a config update brings. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigProviderTest {

    @Test
    fun readsTheDefaultThenTheUpdatedValue() {
        val app = RuntimeEnvironment.getApplication()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.fetchAndActivate()
            }

            override fun onError(error: FirebaseRemoteConfigException) = Unit
        })
        val provider = RefurbishedStoresProvider(app).appMaintenanceProvider
        assertFalse(provider.getAppMaintenanceModeConfig().enabled)

        RemoteConfigBackend.publish(
            mapOf(
                "app_maintenance_mode" to
                    """{"enabled":true,"title":"Back soon","message":"Maintenance","ctaRedirectUrl":"https://www.shop.example/","ctaLabel":"Shop","showCTA":true}""",
            ),
        )
        ShadowLooper.idleMainLooper()

        assertTrue(provider.getAppMaintenanceModeConfig().enabled)
    }
}
