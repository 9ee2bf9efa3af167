/*
 * Publishes a remote config value whose minimum version code, 9999, is above this build, starts
 * the splash, and checks that it opens AppForceUpdateActivity. That screen is then built from the
 * splash's own intent and its texts are checked. Its action button must fire a VIEW intent aimed
 * at the store app's package. After each test the remote config is published empty so later tests
 * see no forced update, and the app is stopped.
 */
package nz.co.ixletro.clickcollect.forceupdate

import app.state.stopApp
import android.content.Intent
import app.state.idleMainLooperUntil
import app.state.texts
import com.google.firebase.remoteconfig.RemoteConfigBackend
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Forced update: a minimum version above this build, published remotely, sends the splash to the update screen, whose button opens the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class AppForceUpdateActivityTest {

    @After
    fun tearDown() {
        // An empty map clears app_force_update, so a later splash is not sent to the update
        // screen.
        RemoteConfigBackend.publish(emptyMap())
        stopApp()
    }

    @Test
    fun theSplashOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        RemoteConfigBackend.publish(mapOf("app_force_update" to """{"enabled":true,"androidMinVersionCode":9999}"""))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash decides asynchronously, so the looper runs until it has started something.
        // Peeking leaves the intent queued for nextStartedActivity.
        idleMainLooperUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AppForceUpdateActivity::class.java.name, next.component?.className)

        // The update screen is built from the very intent the splash sent, extras included.
        val update = Robolectric.buildActivity(AppForceUpdateActivity::class.java, next).setup().get()
        val shown = texts(update.window.decorView)
        // The failure message lists every text shown on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Time to update", "Update")))
        update.binding.actionButton.performClick()
        idleMainLooperUntil { shadowOf(update).peekNextStartedActivity() != null }
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
    }
}
