/*
 * Drives the product locator screen end to end against a BackendServer shared by the class. The
 * app starts, signs in, picks store 9001 and opens the locator from More, and the test searches
 * through the fragment's view model. It then checks three things: the grouped products in the view
 * model, the drawn list (heading above stamp, the stamp's parts apart, the ghost stamp hidden
 * behind the carousel) and the details screen opened by a tap. Each test ends with stopApp.
 */
package app.productlocator

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.state.assertShownApart
import app.state.drawn
import app.state.tap
import app.state.startNext
import app.state.stopApp
import app.state.texts
import com.airbnb.epoxy.Carousel
import nz.co.ixletro.android.pickup.R
import app.data2.OperationResult
import app.state.chooseStore
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startMain
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Product locator: opened from the More tab, a search finds the selected store's products and lists each
 * one's stamp under its aisle, once, with nothing drawn through it; a tap on a stamp opens the product's details with its aisle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX], qualifiers = "w411dp-h891dp")
class ProductLocatorScreenTest {

    companion object {
        /**
         * Store 9001 has three Produce articles; two names contain "ban" and sit on different
         * aisles, and Apples shares Aisle 1 with Bananas.
         */
        private val backend = BackendServer().apply {
            specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(
                    BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, aisle = "Aisle 1"),
                    BackendServer.Article("281740", "Apples", "kg", 4.9, 3.9, aisle = "Aisle 1"),
                    BackendServer.Article("281741", "Banana chips", "ea", 2.5, 2.0, aisle = "Aisle 3"),
                )
            }
        }

        /**
         * Runs once before any test, so BaseUrls.override is already set when startMain builds
         * anything that reads it.
         */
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
    fun aSearchListsTheSelectedStoresProductsUnderTheirAislesAndOpensTheirDetails() {
        val main = startMain()
        signIn()
        chooseStore(Store(id = "9001", name = "Central"))
        val locator = openFromMore(main, "Product locator") as androidx.fragment.app.FragmentActivity
        // single() fails if the activity hosts no locator fragment or more than one.
        val fragment = locator.supportFragmentManager.fragments.filterIsInstance<ProductLocatorFragment>().single()

        fragment.viewModel.search("ban")
        // Advances the main looper a frame at a time; after 30 seconds the wait just ends and the
        // next lines fail.
        idleMainLooperUntil { fragment.viewModel.currentViewState.searchResponseState is OperationResult.Success }

        // Flattens the category-to-products map in its iteration order; a null state or map fails
        // with the whole current state in the message.
        val found = fragment.viewModel.viewState.value?.productsByCategory?.values?.flatten()
            ?: throw AssertionError(fragment.viewModel.currentViewState.toString())
        // Exact list equality checks both the order and that Apples is left out.
        assertEquals(listOf("Bananas", "Banana chips"), found.map { it.article.articleDescription })

        // Each aisle's heading, with the stamps of its products under it (the carousel's, drawn over the ghost stamp).
        val list = fragment.binding.recyclerView
        // Walks each Carousel's whole subtree for the Bananas stamp; it returns null until a
        // carousel has bound that item.
        fun shownStamp(): View? = all(list).filterIsInstance<Carousel>().flatMap { all(it) }
            .firstOrNull { it.id == R.id.cl_root && it.requireViewById<TextView>(R.id.text_view_product_description).text == "Bananas" }
        // Waits until neither the stamp nor the list has a layout pending, so the screen positions
        // read below are settled.
        idleMainLooperUntil { shownStamp()?.let { !it.isLayoutRequested && !list.isLayoutRequested } == true }
        val stamp = shownStamp() ?: throw AssertionError("no stamp of Bananas in the results: ${texts(list)}")
        // single() fails if "Aisle 1" appears more than once, which checks that the aisle is
        // headed once.
        val heading = all(list).filterIsInstance<TextView>().single { it.text == "Aisle 1" }
        assertShownApart(heading, stamp.requireViewById(R.id.text_view_product_description),
            stamp.requireViewById(R.id.check_box_add_to_list), stamp.requireViewById(R.id.button_locate_item))
        // getLocationOnScreen fills [x, y], so index 1 is the view's top edge on screen.
        val top = { view: View -> IntArray(2).also { view.getLocationOnScreen(it) }[1] }
        // Example: a heading at y 200 and 48 high needs the stamp's top at 248 or lower.
        assertTrue("the stamp lies under its aisle's heading", top(heading) + heading.height <= top(stamp))

        // The carousel's frame hides the ghost stamp that sizes the row: the row shows the same without the ghost.
        val frame = all(list).filterIsInstance<Carousel>().single { stamp in all(it) }.parent as ViewGroup
        val row = frame.parent as ViewGroup
        // The row must have exactly one child besides the carousel's frame; single() fails
        // otherwise.
        val ghost = (0 until row.childCount).map(row::getChildAt).single { it !== frame }
        // The row as drawn now; if any pixel of the ghost showed through, this would differ from
        // the row drawn with the ghost hidden.
        val shown = drawn(row)
        // INVISIBLE rather than GONE keeps the ghost's space, so the row keeps its size and only
        // the drawing changes.
        ghost.visibility = View.INVISIBLE
        assertTrue("the ghost stamp shows through the carousel", shown.sameAs(drawn(row)))
        // Restores the row as it was before the tap.
        ghost.visibility = View.VISIBLE

        // A tap on the stamp opens the product's details, with its aisle.
        tap(stamp)
        val product = startNext(locator)
        // The aisle arrives after the details screen opens, so the wait searches the whole
        // window's text.
        idleMainLooperUntil { "Aisle 1" in texts(product.window.decorView) }
        assertShownApart(product.requireViewById(R.id.productInfoTitleTextView), product.requireViewById(R.id.textAisleName))
        assertEquals("Bananas", product.requireViewById<TextView>(R.id.productInfoTitleTextView).text.toString())
    }

    /**
     * Lists a view and every view under it depth first, parent before children; a plain View gives
     * just itself.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
}
