/*
 * Runs the pickup details activity against a local backend server. The server's URL overrides the
 * base URLs for the whole class. The helper seeds the server with order details and signs in, then
 * waits for the logged-in state. Next it dispatches a Firestore order to the app store and waits
 * until the store's order list is non-empty. The activity is opened only after that, with the
 * order number as an intent extra. The test then asserts that the external order number appears
 * among the screen's texts.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import app.state.texts
import android.content.Intent
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.idleMainLooperUntil
import app.state.signIn
import java.util.Date
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreDelivery
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUp
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUpType
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pickup details screen, opened with the order number, shows the app's order and its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class PickupDetailsActivityTest {

    /**
     * One server serves every test in the class. It is started before the first test and stopped
     * after the last, and the override is cleared so later classes use their usual URLs.
     */
    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // start() returns the server's base URL, which becomes the override the app's network
            // calls use.
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theOrderFromTheStoreIsShown() {
        val activity = openPickupDetails()
        val shown = texts(activity.window.decorView)
        // The failure message carries every shown text plus the view model's state, to show what
        // rendered instead.
        assertTrue(shown.toString() + activity.viewModel.viewState, shown.any { "EXT1001" in it })
    }

    private fun openPickupDetails(): PickupDetailsActivity {
        // Keyed by external order number, this entry gives the server a cancellable order with no
        // categories and no items.
        backend.orderDetails["EXT1001"] = JsonObject().apply {
            addProperty("extOrderNo", "EXT1001")
            addProperty("isCancellable", true)
            addProperty("orderedDate", "2026-12-15")
            addProperty("totalNumberOfItems", 0)
            add("categories", JsonArray())
            add("items", JsonArray())
        }
        // now anchors the order's two delivery dates: now, and one hour later (3_600_000 ms).
        val now = System.currentTimeMillis()
        signIn()
        val store = GlobalContext.get().get<AppStore>()
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        // The wait ends when the store reports isLoggedIn true. The assertion repeats the check so
        // a failure prints the customer state.
        idleMainLooperUntil { store.state.customerState.isLoggedIn == true }
        assertTrue(store.state.customerState.toString(), store.state.customerState.isLoggedIn == true)
        // A packed in-store pickup order with internal number 1001 and external number EXT1001;
        // these must match the intent extra and the server's key.
        store.dispatch(ClickCollectAction.OnReceiveUserOrdersFromFireStore(listOf(FireStoreOrderItem(
            FireStoreStatusCode.PACKED, "1001", "EXT1001", null, FireStoreDelivery(Date(now + 3_600_000), Date(now), method = 2L), false,
            FireStorePickUp(pickupType = FireStorePickUpType.InStore), "Ana", "Lee"
        ))))
        idleMainLooperUntil { store.state.ordersState.cdxOrders.isNotEmpty() }
        assertTrue(store.state.ordersState.toString(), store.state.ordersState.cdxOrders.isNotEmpty())

        // The extra carries 1001, the order's internal number; EXT1001 is the key the server holds
        // the details under.
        val intent = Intent(GlobalContext.get().get<android.app.Application>(), PickupDetailsActivity::class.java)
            .putExtra("extra-order", "1001")
        val activity = Robolectric.buildActivity(PickupDetailsActivity::class.java, intent).setup().get()

        // Waits for the rendered text, since the details reach the screen only after setup() has
        // returned.
        idleMainLooperUntil { texts(activity.window.decorView).any { "EXT1001" in it } }
        return activity
    }
}
