/*
 * Adds one item to ListRepository, then hosts the list screen in SimpleFragmentActivity, chosen by
 * the EXTRA_FRAGMENT value list_fragment. It clicks the share menu item and checks the intent that
 * gets started. The intent must be ACTION_SEND, and its EXTRA_TEXT must contain "[ ] Milk", an
 * empty box before the item's name. stopApp runs after the test so no app state reaches later
 * tests.
 */
package nz.co.ixletro.clickcollect.main.list

import app.state.stopApp
import android.content.Intent
import app.popularitems.ListRepository
import app.state.idleMainLooperUntil
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Share the list: the list screen's share menu sends the list's items as plain text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class ListShareTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun shareSendsTheItemsAsText() {
        GlobalContext.get().get<ListRepository>().addNewItem("Milk", "Dairy")
        val intent = Intent(app, SimpleFragmentActivity::class.java).putExtra("EXTRA_FRAGMENT", "list_fragment")
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ListFragment>().single()
        // The share item is clicked only after the items have loaded, because sharing an empty
        // list shows a sheet instead of sending.
        idleMainLooperUntil { fragment.viewModel.getState().sortedItems.isNotEmpty() }

        assertTrue(shadowOf(activity).clickMenuItem(R.id.mn_share))
        // The share intent is started after the click, so the looper runs until one is queued.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The failure message shows the shared text.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("[ ] Milk"))
    }
}
