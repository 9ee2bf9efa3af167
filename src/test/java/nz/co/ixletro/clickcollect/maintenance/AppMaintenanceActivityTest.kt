/*
 * Drives the maintenance screen under Robolectric. A remote config template with maintenance
 * turned on is published and activated. Koin is then started with the app's maintenance definition
 * plus stub store, analytics and repository bindings, and the activity is built. The test searches
 * the Compose content through its semantics tree and clicks the button whose text matches the
 * configured label through its OnClick action. It then checks the started intent and the analytics
 * events recorded. The config is activated before Koin and the activity start, and Koin is stopped
 * after each test so the next test can start it again.
 */
package nz.co.ixletro.clickcollect.maintenance

import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.AppMaintenanceModuleDefinition
import app.edr.EdrApi
import app.edr.EdrBoostsMapper
import app.edr.action.ClickCollectAction
import app.remoteconfig.RefurbishedStoresProvider
import app.state.AppState
import app.state.Store2
import bl.a0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.google.gson.Gson
import events.ExternalLinkEvent
import modules.KoinModule
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** Maintenance: with maintenance switched on remotely, the screen shows the config's message and its button opens the config's link. */
@RunWith(RobolectricTestRunner::class)
class AppMaintenanceActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects every event the stub analytics target receives; the final assertion expects exactly
     * one, of the external link class.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()

    /**
     * startKoin registers one global context, which must be stopped before another test can call
     * startKoin.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theButtonOpensTheLinkTheConfigGives() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // A zero minimum fetch interval makes fetchAndActivate fetch the published template rather
        // than reuse a previous fetch.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        // The template turns maintenance on with showCTA true. The screen is expected to show the
        // message text and a button labelled with ctaLabel that opens ctaRedirectUrl.
        RemoteConfigBackend.publish(mapOf("app_maintenance_mode" to
            """{"enabled":true,"title":"Back soon","message":"We are updating the app","ctaRedirectUrl":"https://www.shop.example/","ctaLabel":"Shop on the web","showCTA":true}"""))
        remoteConfig.fetchAndActivate()
        // Idling the main looper lets the asynchronous fetch and activation finish before Koin and
        // the activity read the config.
        ShadowLooper.idleMainLooper()
        startKoinAsTheApp()

        // setup() takes the activity through create, start and resume, so its Compose content is
        // composed before the search.
        val activity = Robolectric.buildActivity(AppMaintenanceActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val nodes = semanticsNodes(activity.window.decorView)
        assertEquals(true, nodes.any { text(it) == "We are updating the app" })
        // Requiring both the label and an OnClick action picks the clickable node over a plain
        // text node with the same words; first throws if nothing matches.
        val button = nodes.first { text(it) == "Shop on the web" && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Invoking the semantics action runs the button's click handler directly, without
        // dispatching touch events.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()

        // nextStartedActivity returns and removes the next intent the activity shadow recorded;
        // here it must be a VIEW intent carrying the configured URL.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.shop.example/", opened.dataString)
        assertEquals(listOf(ExternalLinkEvent::class.java), tracked.map { it.javaClass })
    }

    /** Koin as the app starts it, with the app's maintenance definition and what its factory resolves. */
    private fun startKoinAsTheApp() {
        // Only trackEvent records anything; the other calls are ignored.
        val analytics = object : AnalyticsTarget {
            override fun trackScreen(screen: Screen2) {}
            override fun ignoreMessage(message: String?) {}
            override fun setUserProperties(contextData: ContextData) {}
            override fun trackEvent(event: AnalyticsEvent) {
                tracked.add(event)
            }
            override fun trackError(t: Throwable, contextData: ContextData?) {}
        }
        // Always reports the initial state, ignores subscriptions and drops dispatched actions.
        val store = object : Store2 {
            override val state: AppState get() = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        // Creating the Retrofit interface proxy makes no request by itself.
        val edrApi = Retrofit.Builder().baseUrl("https://mobile-api.grocer.example/").build().create(EdrApi::class.java)
        startKoin {
            androidContext(app)
            modules(module {
                single { RefurbishedStoresProvider(app) }
                single<EdrRepository> { EdrRepositoryImpl(edrApi, EdrBoostsMapper(LocalDataManager(app, Gson())), analytics) }
                single<Store2> { store }
                single<AnalyticsTarget> { analytics }
                // Applying the app's own maintenance definition to this module means the activity
                // resolves its dependencies as the app does, from the singles above.
                AppMaintenanceModuleDefinition(KoinModule(this))
            })
        }
    }

    /**
     * Joins a node's text fragments into one string, so fragments "Shop on" and " the web" give
     * "Shop on the web"; returns null when the node has no Text property.
     */
    private fun text(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    /** Every semantics node of the Compose content under [view], merged as accessibility sees it. */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first with the parent before its children, so the root comes first in the list.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
