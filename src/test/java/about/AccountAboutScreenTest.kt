package about

import android.content.Intent
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.texts
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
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

/** Job 52, about + legal: About's "Privacy policy" opens the privacy screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class AccountAboutScreenTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun privacyPolicyOpensThePrivacyScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity::class.java)
            .putExtra("EXTRA_FRAGMENT", "about_fragment")
        val about = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        idleMainLooperUntil { texts(about.window.decorView).contains("Privacy policy") }

        clickText(about.window.decorView, "Privacy policy")
        idleMainLooperUntil { shadowOf(about).peekNextStartedActivity() != null }
        val privacy = shadowOf(about).nextStartedActivity
        assertEquals(SimpleFragmentActivity::class.java.name, privacy.component?.className)
        assertEquals("account_privacy_fragment", privacy.getStringExtra("EXTRA_FRAGMENT"))
    }
}
