/*
 * Checks that a special opened from the Specials tab shows its product screen with the sale price
 * laid out in separate views. The companion seeds a customer and two Produce specials for store
 * 9001 on one BackendServer, and tearDown stops the app after the test. The test signs in, starts
 * the main screen, chooses the store, opens Specials, scrolls to Bananas and taps it; startNext
 * then yields the product activity. It waits for the pricing view to be measured before checking
 * both that the views stand apart and what each one says.
 */
package nz.co.ixletro.clickcollect.main.productinfo

import app.state.stopApp
import android.view.View
import android.widget.TextView
import app.bottomnav.NavItem
import app.specials2.SpecialsFragment
import app.state.assertShownApart
import app.state.chooseStore
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.scrollToText
import app.state.signIn
import app.state.startMain
import app.state.startNext
import app.state.texts
import backend.BackendServer
import com.google.gson.Gson
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** From the Specials tab: a special (a product with a price) opens its product screen, which lays out its price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class PricedProductTest {

    companion object {
        /**
         * Seeding happens in the initialiser, before startBackend runs, so the data is in place by
         * the first request.
         */
        private val backend = BackendServer().apply {
            customer = BackendServer.Customer("S1", "Ann", "Lee", "9001")
            specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(
                    BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9),
                    BackendServer.Article("281740", "Apples", "kg", 4.9, 3.9),
                )
            }
        }

        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun aSpecialOpensItsPricedProductScreen() {
        signIn(LocalDataManager(RuntimeEnvironment.getApplication(), Gson()))
        val main = startMain()
        chooseStore(Store(id = "9001", name = "Central"))
        main.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        val specials = main.binding.fragmentHost.currentFragment as SpecialsFragment
        // Both conditions are needed: the data can arrive before the Produce heading has been
        // drawn.
        idleMainLooperUntil { specials.viewModel.uiState.value.specialsData.specials != null && "Produce" in texts(specials.requireView()) }
        // The carousels sit below the first screenful: swipes up bring them in.
        scrollToText(specials.requireView(), "Bananas")

        assertTrue(texts(specials.requireView()).toString(), "Bananas" in texts(specials.requireView()))
        clickText(specials.requireView(), "Bananas")
        val product = startNext(main)
        // Frames of the product screen: its pricing rows are measured and laid out.
        idleMainLooperUntil { product.requireViewById<View>(R.id.pricing_view_product_details).let { it.height > 0 && !it.isLayoutRequested } }

        val shown = texts(product.window.decorView)
        assertTrue(shown.toString(), "Bananas" in shown)
        // Each view of the product and its price stands apart, with its words; the list and trolley controls below.
        assertShownApart(*listOf(R.id.productInfoTitleTextView, R.id.pricing_label, R.id.pricing_main, R.id.pricing_trailing,
            R.id.pricing_leading, R.id.pricing_note, R.id.pricing_alternate_detail, R.id.buttonShoppingList,
            R.id.view_add_to_trolley).map { product.requireViewById<View>(it) }.toTypedArray())
        // The values follow from the Bananas Article's prices 3.9 and 2.9: the sale price is split
        // into dollars "2" and cents "90" with the unit "kg", the saving is 3.90 − 2.90 = "$1.00"
        // and the former price reads "Was $3.90".
        assertEquals(listOf("Bananas", "Special", "2", "90", "kg", "Save \$1.00", "Was \$3.90"),
            listOf(R.id.productInfoTitleTextView, R.id.pricing_label, R.id.pricing_main, R.id.pricing_trailing, R.id.pricing_leading,
                R.id.pricing_note, R.id.pricing_alternate_detail).map { product.requireViewById<TextView>(it).text.toString() })
        // Nothing is in the list yet: its "added" button stays hidden.
        assertFalse(product.requireViewById<View>(R.id.buttonAddedToList).isShown)
    }
}
