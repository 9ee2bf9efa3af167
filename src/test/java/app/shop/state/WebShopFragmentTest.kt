/*
 * Starts SimpleFragmentActivity with the fragment named by its EXTRA_FRAGMENT extra, under the
 * test application, and checks the web shop fragment while no one is signed in. The fragment must
 * have no WebView field or child, a visible sign-in layout and pull-to-refresh disabled. Layout
 * then runs until the sign-in layout has a height, so its banner, title and last child can be
 * compared.
 */
package app.shop.state

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.assertShownApart
import app.state.idleMainLooperUntil
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Embedded web shop: opened signed out, the shop shows its sign-in layout and builds no WebView. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class WebShopFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun signedOutTheShopAsksToSignIn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity::class.java)
            .putExtra("EXTRA_FRAGMENT", "web_shop_fragment")
        // setup() takes the activity through create, start, resume and visible, so the fragment is
        // attached before the looper is idled.
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        // Runs what starting the activity posted to the main looper before anything is read.
        shadowOf(activity.mainLooper).idle()

        val shop = activity.currentFragment as WebShopFragment
        // While signed out, the fragment's webView field stays null.
        assertNull(shop.webView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sign_in_layout)!!.visibility)
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)!!.isEnabled)
        val container = activity.findViewById<FrameLayout>(R.id.webViewContainer)!!
        // Only the container's direct children are checked.
        assertFalse((0 until container.childCount).any { container.getChildAt(it) is WebView })
        // Its banner, heading and sign-in button each in a place of its own.
        val signIn = activity.findViewById<ViewGroup>(R.id.sign_in_layout)!!
        // The sign-in layout has a height only after a layout pass has run.
        idleMainLooperUntil { signIn.height > 0 }
        // The sign-in layout's last child is passed as the third view.
        assertShownApart(activity.requireViewById<View>(R.id.imageViewSignInBanner), activity.requireViewById<View>(R.id.titleTextView),
            signIn.getChildAt(signIn.childCount - 1))
    }
}
