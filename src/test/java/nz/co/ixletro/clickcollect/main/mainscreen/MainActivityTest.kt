/*
 * Launches the main screen and follows the bottom bar from Home to Specials to More. It then
 * destroys the activity and checks that the shop store's listener count is back to what it was
 * before launch. Each tab switch is awaited on the main looper, because the fragment host can
 * report a new current fragment before that fragment is resumed or shown.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.stopApp
import app.bottomnav.NavItem
import app.home.HomeFragment
import app.receiptlist.MoreFragment
import app.shop.state.ShopStoreHolder
import app.specials2.SpecialsFragment
import app.state.idleMainLooperUntil
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tab switching: the main screen opens on Home, and the bottom bar's tabs show their fragments; closed, it lets go. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class MainActivityTest {

    @After
    fun tearDown() {
        // This runs after every test, pass or fail, so the app state this launch set up is torn
        // down before the next test starts.
        stopApp()
    }

    @Test
    fun opensOnHomeAndSwitchesTabs() {
        // The count is taken before launch, so the final check compares against listeners other
        // code had already registered, not against zero.
        val listeners = ShopStoreHolder.store.listeners.size
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.binding.fragmentHost
        // Home is checked only once it is resumed, because the host's current fragment can be set
        // before its lifecycle has caught up.
        idleMainLooperUntil { host.currentFragment?.isResumed == true }
        assertTrue(host.currentFragment is HomeFragment)

        activity.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        // The wait covers both the fragment's type and its visibility, since the new fragment can
        // become current while it is still hidden.
        idleMainLooperUntil { host.currentFragment is SpecialsFragment && host.currentFragment?.isHidden == false }
        assertTrue(host.currentFragment is SpecialsFragment)
        assertFalse(host.currentFragment!!.isHidden)

        activity.selectNavItem(NavItem.MoreItem.MORE)
        idleMainLooperUntil { host.currentFragment?.isHidden == false && host.currentFragment is MoreFragment }
        assertTrue(host.currentFragment is MoreFragment)

        // Closed, the main screen leaves nothing listening to the shop's page state.
        controller.pause().stop().destroy()
        // A lower or higher count would mean the destroyed screen removed listeners it never added
        // or left its own registered.
        assertEquals(listeners, ShopStoreHolder.store.listeners.size)
    }
}
