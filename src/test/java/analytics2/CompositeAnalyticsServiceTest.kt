package analytics2

import android.content.Context
import app.analytics.events2.TrolleyEvent
import app.featureflags.BasketStore
import app.raldelio.SwitchGate
import app.session.CustomerSession
import app.logging.AnalyticsLogTree
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.collectdispatcher.Collect
import com.tealium.core.Dispatchers
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import java.lang.reflect.Proxy
import logging.Logger2
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import devswitch.DevSwitchManager
import timber.log.Timber
import tracking.WebViewUtils

/** Analytics: an event tracked through the composite service reaches each target with its context data. */
@RunWith(RobolectricTestRunner::class)
class CompositeAnalyticsServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val lines = mutableListOf<String>()
    private val tree = object : Logger2.Tree() {
        override fun log(priority: Int, message: String, t: Throwable?) {
            lines += message
        }
    }

    @After
    fun uproot() {
        Timber.uprootAll()
        WebViewUtils.sentEvents.clear()
        WebViewUtils.recordedExceptions.clear()
    }

    @Test
    fun trolleyEventReachesEveryTargetWithItsContextData() {
        Timber.plant(tree)
        val devSwitches = DevSwitchManager(app)
        devSwitches.setEnabled(DevSwitch.AnalyticsLogcat, true)
        // Tests that start the application leave its default app and its events behind.
        FirebaseApp.getApps(app).forEach { it.delete() }
        FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build()
        )
        val tealium = Tealium.create("main_prod", TealiumConfig(app, "account", "profile", "dev", dispatchers = mutableSetOf(Dispatchers.Collect)))
        val tealiumOn = proxy<BasketStore> { name -> name == "isTealiumEnabled" }
        val session = proxy<CustomerSession> { name -> mapOf("getDeviceId" to "device-7", "getSessionId" to "session-9")[name] }
        val service = CompositeAnalyticsService(
            listOf(
                FirebaseAnalyticsService(FirebaseAnalytics.getInstance(app), AnalyticsLogger(devSwitches)),
                DynatraceAnalyticsService(AnalyticsLogger(devSwitches)),
                TealiumAnalyticsTracker(tealium, AnalyticsLogger(devSwitches), SwitchGate(devSwitches, tealiumOn), session),
            )
        )

        WebViewUtils.sentEvents.clear()
        service.trackEvent(TrolleyEvent.Add(EventSource.Specials, "281711", "Milk 2L", 2.0))

        val expected = mapOf(
            "event_source" to "specials",
            "action_type" to "tap",
            "component_type" to "button",
            "article_id" to "281711",
            "item_name" to "Milk 2L",
            "quantity" to 2.0,
        )
        val sent = WebViewUtils.sentEvents.single()
        assertEquals("add_to_trolley", sent.name)
        assertEquals(expected, sent.values)
        val ids = mapOf("scvid" to "device-7", "shopper_id" to "session-9")
        assertEquals(
            listOf(
                "🎪 Tracked event add_to_trolley with context data $expected",
                "🎪 Tracked event add_to_trolley with context data $expected",
                "🎪 Tracked event add_to_trolley with context data ${expected + ids}",
            ),
            lines.filter { "add_to_trolley" in it }
        )
        assertEquals(expected + ids + ("tealium_event" to "add_to_trolley"), tealium.dispatched.single().getData())
    }

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun loggedErrorsWithAThrowableReachTheTargetsThroughTheLogTree() {
        val devSwitches = DevSwitchManager(app)
        val logTree = AnalyticsLogTree(CompositeAnalyticsService(listOf(DynatraceAnalyticsService(AnalyticsLogger(devSwitches)))))
        Timber.plant(logTree)

        val failure = IllegalStateException("order missing")
        Logger2.tag("Orders").logError(failure)
        Logger2.error("no throwable, not tracked")
        Logger2.warn("warnings are not tracked")

        assertSame(failure, WebViewUtils.recordedExceptions.single())
    }
}
