/*
 * Checks where the splash view model routes on start-up for three remote config templates.
 * routeWith publishes a template and sets the XML defaults with a zero fetch interval. It builds
 * the view model with a new-user session proxy and a recording store, then collects the first UI
 * event on the main dispatcher. Idling the main looper runs the queued work, including that
 * collection, so the route is read once the looper is idle. The maintenance case also checks the
 * actions the view model dispatched.
 */
package nz.co.ixletro.clickcollect.splash

import app.edr.action.ClickCollectAction
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.AppState
import app.state.Store2
import bl.a0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Start-up routing: the splash fetches remote config, then routes by maintenance, forced update and the user. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /** A first launch: no store selected, not enabled. */
    private val newUser = Proxy.newProxyInstance(CustomerSession::class.java.classLoader, arrayOf(CustomerSession::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CustomerSession

    /**
     * Every action dispatched to the stub store, in order.
     */
    private val dispatched = mutableListOf<ClickCollectAction>()

    /**
     * Records dispatched actions, ignores subscriptions and always reports the initial state.
     */
    private val store = object : Store2 {
        override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
        override fun dispatch(action: ClickCollectAction) {
            dispatched.add(action)
        }
        override val state: AppState get() = AppState.initialState
    }

    /**
     * Returns null if no UI event has been collected by the time the main looper is idle.
     */
    private fun routeWith(template: Map<String, String>): SplashUIEvent? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        RemoteConfigBackend.publish(template)
        val viewModel = SplashViewModel(newUser, RefurbishedStoresProvider(RuntimeEnvironment.getApplication()), remoteConfig, store)
        var route: SplashUIEvent? = null
        // The coroutine is started on the main dispatcher, so it makes progress only when the main
        // looper is idled below.
        CoroutineScope(Dispatchers.Main).launch { route = viewModel.uiState.first() }
        ShadowLooper.idleMainLooper()
        return route
    }

    @Test
    fun maintenanceSwitchedOnRemotelyShowsTheMaintenanceScreen() {
        val route = routeWith(
            mapOf("app_maintenance_mode" to """{"enabled":true,"title":"Back soon","message":"Maintenance","ctaRedirectUrl":"https://www.shop.example/","ctaLabel":"Shop","showCTA":true}"""),
        )
        assertEquals(SplashUIEvent.NavigateToMaintenance, route)
        // LoadShoppingList must be the only action dispatched on the way to the maintenance route.
        assertEquals(listOf<ClickCollectAction>(ClickCollectAction.LoadShoppingList), dispatched)
    }

    @Test
    fun aMinimumVersionAboveThisBuildForcesTheUpdate() {
        // 9999 is the minimum version code set in the template; the test expects this build to be
        // below it, so the update is forced.
        val route = routeWith(mapOf("app_force_update" to """{"enabled":true,"androidMinVersionCode":9999}"""))
        assertEquals(SplashUIEvent.NavigateToForceUpdate, route)
    }

    @Test
    fun withTheDefaultsANewUserIsOnboarded() {
        // An empty template leaves the XML defaults in force, and with those defaults the new-user
        // session routes to onboarding.
        assertEquals(SplashUIEvent.NavigateToOnboarding, routeWith(emptyMap()))
    }
}
