package app.account.help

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

/** Job 49, help hub: the Help screen's "Contact us" row opens the contact-us screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class HelpScreenTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun contactUsOpensTheContactScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity::class.java)
            .putExtra("EXTRA_FRAGMENT", "help_fragment")
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        idleMainLooperUntil { texts(activity.window.decorView).contains("Contact us") }

        clickText(activity.window.decorView, "Contact us")
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleFragmentActivity::class.java.name, next.component?.className)
        assertEquals("account_contact_us_fragment", next.getStringExtra("EXTRA_FRAGMENT"))
    }
}
