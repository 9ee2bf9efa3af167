package signin

import app.state.texts
import androidx.fragment.app.FragmentActivity
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 10, sign-in prompts: the pickup sign-in prompt, opened by its launcher, asks a signed-out user to sign in to see their orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class SignInFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun thePickupPromptAsksToSignIn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        SignInFragment.SignInLauncher.launch(host, EventSource.PickUp, LoginSuccessDestination.PICK_UP)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idle()

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Welcome" in shown)
        assertTrue(shown.toString(), "Sign in to see and pick up your orders." in shown)
        assertTrue(shown.toString(), "Sign in or sign up" in shown)
    }
}
