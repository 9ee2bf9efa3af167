package signin

import app.state.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.state.assertShownApart
import app.state.idleMainLooperUntil
import app.state.startMain
import app.state.stopApp
import app.ui.dialog.UserLoginBottomSheet
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenEvent
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign-in prompts: the pickup sign-in prompt, opened by its launcher, asks a signed-out user to sign in to see their orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class SignInFragmentTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun stop() = stopApp()

    @Test
    fun thePickupPromptAsksToSignIn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        SignInFragment.SignInLauncher.launch(host, EventSource.PickUp, LoginSuccessDestination.PICK_UP)
        // This is the intent the launcher started, handed to SimpleFragmentActivity as a real
        // start would hand it.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        // Runs posted work so the prompt's texts are in place before they are read.
        shadowOf(activity.mainLooper).idle()

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Welcome" in shown)
        assertTrue(shown.toString(), "Sign in to see and pick up your orders." in shown)
        assertTrue(shown.toString(), "Sign in or sign up" in shown)
        // Banner, heading, text and button each in a place of its own.
        val title = activity.requireViewById<TextView>(R.id.titleTextView)
        // Waits for layout, since views report zero size before it and the apart check compares
        // bounds.
        idleMainLooperUntil { title.height > 0 }
        assertShownApart(activity.requireViewById<View>(R.id.imageViewSignInBanner), title, activity.requireViewById<View>(R.id.bodyTextView),
            activity.requireViewById<ViewGroup>(R.id.buttonsLinearLayout).getChildAt(0))
    }

    /** The main screen's "sign in again" sheet shows its heading, text, sign-in button and close button apart. */
    @Test
    fun theSignInAgainSheetShowsEachOfItsViewsApart() {
        val main = startMain()
        main.mainViewModel.post(MainScreenEvent.ShowLoginProviderChanged)
        // Looked up again on each call, because the sheet is added only after the event is
        // handled; the nullable cast yields null until then.
        val sheet = { main.supportFragmentManager.findFragmentByTag("user login dialog") as UserLoginBottomSheet? }
        // A height above zero means the sheet is added and laid out; the elvis covers a missing
        // sheet or view.
        idleMainLooperUntil { (sheet()?.view?.height ?: 0) > 0 }

        val view = sheet()!!.requireView()
        fun text(id: Int) = view.requireViewById<TextView>(id)
        // containsAll lets the sheet show other texts besides these two.
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Please sign in again", "Sign in or sign up")))
        assertShownApart(text(R.id.tvUserLoginRequiredTitle), text(R.id.tvUserLoginRequiredDescription),
            text(R.id.btnUserLogin), view.requireViewById<View>(R.id.fab_close))
    }
}
