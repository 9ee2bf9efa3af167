package nz.co.ixletro.clickcollect.webview

import app.state.stopApp
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The terms web view: opened on its intent it shows the terms page under its title; a contact link opens outside, other links stay in the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class WebviewActivityTest {

    companion object {
        /**
         * One server is shared by every test in the class.
         */
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Cleared after the stop so the stopped server's URL is not left behind as the
            // override.
            BaseUrls.override = null
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheTermsAndOpensContactLinksOutside() {
        val intent = WebviewActivity.WebviewIntents.createIntent(app, "Terms and conditions")
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The shadow records the last URL passed to loadUrl.
        assertEquals(WebviewActivity.TERMS_AND_CONDITIONS_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals("Terms and conditions", activity.findViewById<TextView>(R.id.titleText)!!.text.toString())

        val client = shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0800400600"))
        // Reading nextStartedActivity consumes it, so the later null check sees only what the
        // https link started.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:0800400600", dial.dataString)

        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.supermarket.example/privacy"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
