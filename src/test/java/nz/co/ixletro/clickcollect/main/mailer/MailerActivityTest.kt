package nz.co.ixletro.clickcollect.main.mailer

import android.webkit.WebView
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 24, weekly mailer: the mailer screen loads the catalogue in its web view (no location permission: no location). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class MailerActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun theCatalogueIsLoaded() {
        val activity = Robolectric.buildActivity(MailerActivity::class.java).setup().get()

        val webView = activity.findViewById<WebView>(R.id.wv_content)
        assertEquals("https://embed.catalogue.example/store/", shadowOf(webView).lastLoadedUrl)
    }
}
