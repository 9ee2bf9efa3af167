package nz.co.ixletro.clickcollect.main.mainscreen

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tab switching: the main screen's fragment host hides the shown tab and shows the chosen one. */
@RunWith(RobolectricTestRunner::class)
class FragmentsViewTest {

    @Test
    fun switchingTabHidesTheShownFragmentAndShowsTheChosenOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = FragmentsView(activity, null).apply { id = View.generateViewId() }
        activity.setContentView(host)
        val manager = activity.supportFragmentManager
        host.fragmentManager = manager
        // As the bottom bar adds the tabs: the first shown, the others hidden.
        val home = Fragment()
        val shop = Fragment()
        manager.beginTransaction().add(host.id, home).add(host.id, shop).hide(shop).commitNow()
        host.currentFragment = home

        host.replaceFragment(shop)
        manager.executePendingTransactions()

        assertTrue(home.isHidden)
        assertFalse(shop.isHidden)
        assertSame(shop, host.currentFragment)
    }
}
