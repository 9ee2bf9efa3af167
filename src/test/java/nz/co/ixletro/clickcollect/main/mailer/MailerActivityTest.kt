/*
 * Starts the mailer screen under Robolectric and checks the URL its web view last loaded. It runs
 * once with no location permission and once with coarse location granted and a simulated device
 * fix. The second case checks that the fix's latitude and longitude go into the URL fragment. Its
 * wait covers a load that may arrive only after setup has returned.
 */
package nz.co.ixletro.clickcollect.main.mailer

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.webkit.WebView
import app.state.idleMainLooperUntil
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Weekly mailer: the mailer screen loads the catalogue in its web view (no location permission: no location). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class MailerActivityTest {

    /**
     * Koin is stopped after each test so that the next activity launch builds a fresh dependency
     * container instead of reusing this test's one.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theCatalogueIsLoaded() {
        val activity = Robolectric.buildActivity(MailerActivity::class.java).setup().get()

        val webView = activity.findViewById<WebView>(R.id.wv_content)
        assertEquals("https://embed.catalogue.example/store/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withLocationTheCatalogueOpensAtTheDevicesFix() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted and a fix is fed through the shadow location manager before
        // the activity is built, so the screen finds both when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -38.14
            longitude = 176.25
            // The fix is stamped with the current time, so it reads as a fresh location rather
            // than an old one.
            time = System.currentTimeMillis()
        })
        val activity = Robolectric.buildActivity(MailerActivity::class.java).setup().get()

        val webView = activity.findViewById<WebView>(R.id.wv_content)
        // The located URL can load after setup returns, so the main looper is drained until some
        // URL has loaded before the exact value is compared.
        idleMainLooperUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://embed.catalogue.example/shop/#latitude=-38.14&longitude=176.25", shadowOf(webView).lastLoadedUrl)
    }
}
