package nz.co.ixletro.clickcollect.main.productinfo

import app.state.assertShownApart
import app.state.centreColour
import app.state.drawn
import app.state.tap
import app.state.texts
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.stamp.ProductStampDetails
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Product details: the launcher opens the product screen, which shows the product and its aisle in the store,
 * and, in a store with the aisle map, asks whether the customer found it, then thanks them once they answer and shows
 * their answer chosen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX], qualifiers = "w411dp-h2000dp")
class ProductInfoFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheProductAndItsAisle() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bananas = ArticleSearch("kg", "281739", "Bananas", "", "", "", aisle = "Aisle 1")
        val details = ProductStampDetails(ProductStampPresentationModel(bananas), store = Store(id = "9001", name = "Central"),
            isProductMapEnabledForStore = true)

        ProductInfoFragment.ProductInfoLauncher.launch(host, details, EventSource.ProductLocator, showAddToTrolley = false)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Bananas" in shown)
        assertTrue(shown.toString(), "Aisle 1" in shown)
        val heading = activity.requireViewById<TextView>(R.id.textViewFeedbackHeading)
        assertEquals("Did you find what you needed?", heading.text.toString())
        // The thumbs show apart, each its own shape in the same colour; the one tapped then shows in its own colour.
        val up = activity.requireViewById<View>(R.id.buttonThumbsUp)
        val down = activity.requireViewById<View>(R.id.buttonThumbsDown)
        assertShownApart(down, up)
        assertFalse(drawn(up).sameAs(drawn(down)))
        assertEquals(centreColour(down), centreColour(up))
        tap(up)
        assertEquals("Thanks for your feedback", heading.text.toString())
        assertNotEquals(centreColour(down), centreColour(up))
    }
}
