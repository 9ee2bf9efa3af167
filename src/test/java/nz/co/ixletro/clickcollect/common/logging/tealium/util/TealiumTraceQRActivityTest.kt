/*
 * Opens TealiumTraceQRActivity with a browsable VIEW link and checks three results: the link's
 * last path segment lands in Tealium's data layer under cp.trace_id, SplashActivity is started,
 * and the activity finishes itself. A BackendServer is started once for the class and what start
 * returns is put in BaseUrls.override, so the app's calls go to it. The override is cleared again
 * after the class, and stopApp runs after each test so no app state carries over.
 */
package nz.co.ixletro.clickcollect.common.logging.tealium.util

import app.state.stopApp
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.tealium.core.Tealium
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The analytics trace link (a QR code's VIEW link) keeps its last path segment as Tealium's trace id and restarts the app through the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class TealiumTraceQRActivityTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theLinksTraceIdIsKeptAndTheAppRestarts() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://trace/qa/trace-4711")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest routes this link to the trace activity before the activity is
        // built directly from it.
        assertEquals(TealiumTraceQRActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(TealiumTraceQRActivity::class.java, link).setup().get()

        // The path is qa/trace-4711 and only its last segment, trace-4711, is expected as the id.
        // Tealium is taken from Koin's global context.
        assertEquals("trace-4711", GlobalContext.get().get<Tealium>().dataLayer.all()["cp.trace_id"])
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
