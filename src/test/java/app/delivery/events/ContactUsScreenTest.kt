package app.delivery.events

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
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

/** Job 51, contact us: tapping the support number opens the dialer with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class ContactUsScreenTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun thePhoneNumberOpensTheDialer() {
        val app = RuntimeEnvironment.getApplication()
        // A dialer on the device, for the screen's resolveActivity check.
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer,
            IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel"); addCategory(Intent.CATEGORY_DEFAULT) })
        val intent = Intent(app, SimpleFragmentActivity::class.java).putExtra("EXTRA_FRAGMENT", "account_contact_us_fragment")
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        idleMainLooperUntil { texts(activity.window.decorView).contains("0800 000 000") }

        clickText(activity.window.decorView, "0800 000 000")
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0800 000 000", dial.data.toString())
    }
}
