package orders.ui

import app.state.stopApp
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionsBaseBinding
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.assertClosesWithItsIcon
import app.state.assertShownApart
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startNext
import app.state.tap
import app.state.turn
import app.state.texts
import app.tutorial.ChangeOrderTutorialSheet
import app.util.formatTimeLowerCase
import backend.BackendServer
import backend.vendor.VendorDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torberen.cnc.sdk.CnC
import com.torberen.sdk.core.util.LocalzCommon
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.LocationDeviceApplication
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Orders as a signed-in customer reaches them: More → "Manage my order" → the orders list → an order's screen. The
 * orders are in the cloud store (the customer's UserOrders document) and, for those the vendor tracks, in the vendor's
 * click-and-collect API; the mobile API, the tracking ETAs and the vendor API are the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LocationDeviceApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX],
    qualifiers = "w411dp-h2000dp")
class OrdersFromMoreTest {

    companion object {
        private val vendor = VendorDispatcher()
        private val backend = BackendServer(vendor).apply {
            customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
        }

        @BeforeClass @JvmStatic
        fun startBackend() {
            vendor.customers["c1"] = VendorDispatcher.Customer("c1", "YOUR_PROJECT_ID", "S1", null, "countdown", null)
            val url = backend.start()
            BaseUrls.override = url
            LocalzCommon.apiHost = url
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
            LocalzCommon.apiHost = null
        }
    }

    private val now = System.currentTimeMillis()

    @After
    fun tearDown() {
        // The cloud store's sign-in is static, as on a device: the next start begins signed out.
        FirebaseAuth.getInstance().signOut()
        stopApp()
        vendor.orders.clear()
    }

    /** A delivery's screen opens from the orders list and shows the arrival time from the tracking ETA. */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.delivery"])
    fun deliveryDetailsShowTheTrackedArrival() {
        vendor.orders["c1"] = mutableListOf(JsonObject().apply {
            addProperty("orderNumber", "2001")
            addProperty("domain", "DLV")
            addProperty("orderStatus", "ASSIGNED")
            add("specific", JsonObject().apply { addProperty("trackId", "T-1") })
        })
        backend.eta.updateEta("T-1", 1800)
        backend.orderDetails["EXT2001"] = details("EXT2001")
        val list = ordersList(order("2001", "PICKED", 1L, address = "1 Main Road"), order("1001", "PACKED", 2L, "Central"))

        val opened = System.currentTimeMillis()
        open(list, "1 Main Road")
        val screen = startNext(list)
        // Half an hour from when the ETA reaches the screen, which is after the screen was opened.
        val arrival = (30..32).map { formatTimeLowerCase(Date(opened + it * 60_000L)) }
        idleMainLooperUntil { texts(screen.window.decorView).any { t -> arrival.any { it in t } } }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.any { t -> arrival.any { it in t } })
    }

    /**
     * A click-and-collect order ready to collect offers "I'm 15 minutes away", which tells the store through
     * the mobile API; an order the vendor holds ready offers the check-in, which reaches the vendor's API.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.pickup"])
    fun pickupOrdersNotifyAndCheckIn() {
        backend.orders["EXT1001"] = BackendServer.Order("EXT1001", "READY", "K1001")
        val held = JsonObject().apply {
            addProperty("orderNumber", "1002")
            addProperty("domain", "COL")
            addProperty("orderStatus", "READY")
            addProperty("pickupStart", vendorDate(now))
            addProperty("pickupEnd", vendorDate(now + 3_600_000))
            addProperty("selectedPickupId", "P1")
            add("location", JsonObject().apply { addProperty("name", "Northside") })
        }
        vendor.orders["c1"] = mutableListOf(held)
        val list = ordersList(order("1001", "READY", 2L, "Central", source = "pickupx"), order("1002", "READY", 2L, "Northside"))

        open(list, "Central")
        tap(startNext(list), "I'm 15 minutes away")
        idleMainLooperUntil { backend.orders.getValue("EXT1001").status == "ON_YOUR_WAY" }
        assertEquals("ON_YOUR_WAY", backend.orders.getValue("EXT1001").status)

        // The check-in rests on the vendor's copy of the order. The fetch that the vendor's sign-in starts can find the
        // device not yet verified (and fetch nothing); orders are fetched again as the app does on its Home screen.
        val store = GlobalContext.get().get<AppStore>()
        idleMainLooperUntil {
            store.state.ordersState.localzOrders.any { it.orderNumber == "1002" }
                .also { if (!it) store.dispatch(ClickCollectAction.LoadUserOrders) }
        }
        open(list, "Northside")
        tap(startNext(list), "I'm 5 minutes away")
        idleMainLooperUntil { held.get("orderStatus").asString == "HANDOVER" }
        assertEquals("HANDOVER", held.get("orderStatus").asString)
    }

    /**
     * A confirmed order's cancel row opens the cancel sheet, whose confirm cancels the order on the mobile API;
     * the list then shows the order cancelled. A cancel the API refuses leaves the sheet saying so, with its close button.
     * Opened again, the sheet shows its close icon, which closes it.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.cancel"])
    fun cancellingAnOrderReachesTheApi() = onConfirmedOrder(changeOrder = false) { list, screen ->
        fun cancelSheet(): Pair<androidx.fragment.app.Fragment, ActionsBaseBinding> {
            shown(screen, R.id.ordersCancelCtaPrimary).performClick()
            idleMainLooperUntil { screen.supportFragmentManager.findFragmentByTag("cancel_order_bs")?.view != null }
            val sheet = screen.supportFragmentManager.findFragmentByTag("cancel_order_bs")!!
            return sheet to DataBindingUtil.getBinding<ActionsBaseBinding>(sheet.requireView())!!
        }
        // The mobile API does not know the order yet: the sheet says the cancel failed, and its close button closes it.
        val (refused, refusedBinding) = cancelSheet()
        refusedBinding.primaryButton.performClick()
        idleMainLooperUntil { refusedBinding.tertiaryButton.isShown && refusedBinding.tertiaryButton.width > 0 }
        assertShownApart(refusedBinding.titleText, refusedBinding.tertiaryButton)
        assertEquals("Something went wrong. Please try again.", refusedBinding.titleText.text.toString())
        refusedBinding.tertiaryButton.performClick()
        idleMainLooperUntil { !refused.isAdded }
        cancelSheet().let { (again, againBinding) -> assertClosesWithItsIcon(again, againBinding.fab) }

        backend.orders["EXT1001"] = BackendServer.Order("EXT1001", "AWAITING")
        val (sheet, binding) = cancelSheet()
        // The sheet asks first: its title, what cancelling means, and both choices, each with its words.
        val info: List<View> = listOf(R.id.ordersCancelInfoText1, R.id.ordersCancelInfoText2).map { sheet.requireView().findViewById<View>(it)!! }
        val asked: List<View> = listOf(binding.titleText) + info + listOf(binding.primaryButton, binding.secondaryButton)
        idleMainLooperUntil { asked.all { it.isShown && it.width > 0 } }
        assertShownApart(*asked.toTypedArray())
        assertEquals(listOf("Cancel order", "Cancel order", "Keep my order"),
            listOf(binding.titleText, binding.primaryButton, binding.secondaryButton).map { it.text.toString() })
        assertFalse(binding.tertiaryButton.isShown)
        binding.primaryButton.performClick()
        idleMainLooperUntil { backend.orders.getValue("EXT1001").status == "Cancelled" && !sheet.isAdded }
        assertEquals("Cancelled", backend.orders.getValue("EXT1001").status)
        assertFalse(sheet.isAdded)
        // The order system marks the order cancelled in the cloud document; its card in the list says so.
        idleMainLooperUntil { "Order cancelled" in texts(list.window.decorView) }
        assertTrue(texts(list.window.decorView).toString(), "Order cancelled" in texts(list.window.decorView))
    }

    /**
     * The first "I'm 15 minutes away" of a direct-to-boot order shows the first-time hint, and only that once;
     * its close icon closes it. While the mobile API does not know the order, the notice fails and the screen
     * says so in a sheet, whose close icon closes it.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.d2b"])
    fun directToBootShowsTheFirstTimeHintOnce() {
        val list = ordersList(order("1004", "READY", 2L, "Northside", "directToBoot", "pickupx"), order("1001", "PACKED", 2L, "Central"))
        open(list, "Northside")
        val screen = startNext(list) as FragmentActivity
        val hints = { screen.supportFragmentManager.fragments.count { it.tag == "order d2b first time hint" } }

        tap(screen, "I'm 15 minutes away")
        idleMainLooperUntil { screen.supportFragmentManager.findFragmentByTag("order notify error view")?.view != null }
        val error = screen.supportFragmentManager.findFragmentByTag("order notify error view")!!
        assertClosesWithItsIcon(error, error.requireView().findViewById<View>(R.id.fabClose)!!)
        assertEquals(0, hints())

        backend.orders["EXT1004"] = BackendServer.Order("EXT1004", "READY", "K1004")
        tap(screen, "I'm 15 minutes away")
        idleMainLooperUntil { hints() == 1 }
        assertEquals(1, hints())
        // The hint says what direct to boot is, under its close button, and its button says "Got it".
        val hint = screen.supportFragmentManager.findFragmentByTag("order d2b first time hint")!!
        idleMainLooperUntil { hint.view?.findViewWithTag<View>("binding_6")?.run { isShown && width > 0 } == true }
        val (close, title, body, gotIt) = listOf("binding_1", "binding_2", "binding_4", "binding_6").map { hint.requireView().findViewWithTag<View>(it)!! }
        assertShownApart(close, title, body, gotIt)
        assertEquals(listOf("How direct to boot works", "Got it"), listOf(title, gotIt).map { (it as TextView).text.toString() })
        assertEquals("ON_YOUR_WAY", backend.orders.getValue("EXT1004").status)
        assertClosesWithItsIcon(hint, close)

        backend.orders.getValue("EXT1004").status = "READY"
        tap(screen, "I'm 15 minutes away")
        idleMainLooperUntil { backend.orders.getValue("EXT1004").status == "ON_YOUR_WAY" }
        // The app takes the answer a moment after the API gives it: a second hint would show within that second.
        val answered = System.currentTimeMillis() + 1_000
        idleMainLooperUntil { hints() > 0 || System.currentTimeMillis() > answered }
        assertEquals(0, hints())
    }

    /**
     * With change order on, a confirmed order's "Change order" first shows the change-order tutorial, whose
     * close icon closes it.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.change"])
    fun changingAnOrderFirstShowsTheTutorial() = onConfirmedOrder(changeOrder = true) { _, screen ->
        tap(screen, "Change order")
        val tag = ChangeOrderTutorialSheet::class.java.name
        idleMainLooperUntil { screen.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val tutorial = screen.supportFragmentManager.findFragmentByTag(tag)!!
        assertClosesWithItsIcon(tutorial, tutorial.requireView().findViewById<View>(R.id.fab_dismiss)!!)
    }

    /**
     * Turned while the cancel sheet is open, the order's screen comes back with one cancel sheet for the order: the
     * restored sheet, whose order can't be restored, closes, and the screen shows the sheet again.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.turn"])
    fun turningTheScreenKeepsOneCancelSheet() = onConfirmedOrder(changeOrder = false) { _, screen ->
        shown(screen, R.id.ordersCancelCtaPrimary).performClick()
        idleMainLooperUntil { screen.supportFragmentManager.findFragmentByTag("cancel_order_bs")?.view != null }
        val turned = turn(screen) as FragmentActivity
        idleMainLooperUntil { turned.supportFragmentManager.findFragmentByTag("cancel_order_bs")?.view != null }
        val sheets = turned.supportFragmentManager.fragments.filter { it.tag == "cancel_order_bs" }
        assertEquals(1, sheets.size)
        assertEquals("Cancel order", DataBindingUtil.getBinding<ActionsBaseBinding>(sheets.single().requireView())!!.titleText.text.toString())
    }

    /**
     * The "terms and conditions" link under a confirmed pickup order's cancel button, tapped, shows the terms
     * sheet with the terms from the content store in its web view; its close button closes it.
     */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.terms"])
    fun theCancelTermsLinkShowsTheTerms() = onConfirmedOrder(changeOrder = false) { _, screen ->
        FirebaseFirestore.getInstance().collection("LegalDocuments").document("TermsAndConditions").set(mapOf("content" to "<p>Cancelling</p>"))
        val terms = shown(screen, R.id.ordersCancelText) as TextView
        val link = terms.text.indexOf("terms and conditions") + 1
        val line = terms.layout.getLineForOffset(link)
        val x = terms.totalPaddingLeft + terms.layout.getPrimaryHorizontal(link)
        val y = terms.totalPaddingTop + (terms.layout.getLineTop(line) + terms.layout.getLineBottom(line)) / 2f
        tap(terms, x, y)
        idleMainLooperUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val page = sheet.findViewById<WebView>(R.id.webView)!!
        idleMainLooperUntil { shadowOf(page).lastLoadDataWithBaseURL != null }
        assertEquals("<p>Cancelling</p>", shadowOf(page).lastLoadDataWithBaseURL?.data)
        tap(sheet.findViewById<View>(R.id.close_btn)!!)
        idleMainLooperUntil { !sheet.isShowing }
        assertFalse(sheet.isShowing)
    }

    /**
     * With cancel order on and change order as [changeOrder], runs [check] on the orders list and the screen of the
     * confirmed order at Central that it opens (the list also holds one at Northside); the config is reset after.
     */
    private fun onConfirmedOrder(changeOrder: Boolean, check: (list: Activity, screen: FragmentActivity) -> Unit) {
        RemoteConfigBackend.publish(mapOf("pickup_delivery_config" to """{"pickupFeedbackEnabled":true,
            "pickupAndroidFeedbackFormId":"5930","cancelOrderEnabled":true,"changeOrderEnabled":$changeOrder,"orderItemsEnabled":true}"""))
        try {
            backend.orderDetails["EXT1001"] = details("EXT1001")
            val list = ordersList(order("1001", "AWAITING", 2L, "Central"), order("1003", "AWAITING", 2L, "Northside"))
            open(list, "Central")
            check(list, startNext(list) as FragmentActivity)
        } finally {
            RemoteConfigBackend.publish(emptyMap())
        }
    }

    /** A collected order's screen offers feedback, which opens the order's form for this customer. */
    @Test
    @Config(instrumentedPackages = [TestCountdownApplication.SANDBOX, "orders.feedback"])
    fun aCollectedOrderOffersFeedback() {
        val list = ordersList(order("1005", "PICKED_UP", 2L, "Northside"), order("1001", "PACKED", 2L, "Central"))
        open(list, "Northside")
        val screen = startNext(list)
        val feedback = shown(screen, R.id.user_order_feedback_btn) as TextView
        assertShownApart(feedback)
        assertEquals("Give feedback", feedback.text.toString())
        feedback.performClick()
        val form = ZalbetiaDigital.shownForms().lastOrNull()
        assertEquals(form.toString(), "5930", form?.get("formId"))
        assertEquals("1005", form?.get("OrderID"))
        assertEquals("S1", form?.get("SCVID"))
    }

    /** An order of the customer's UserOrders document, as the order system writes it, starting now. */
    private fun order(number: String, status: String, method: Long, store: String? = null, pickupType: String = "inStore",
                      source: String? = null, address: String? = null): Map<String, Any> {
        val nz = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("Pacific/Auckland") }
        return listOfNotNull(
            "orderNumber" to number, "extOrderNumber" to "EXT$number", "orderStatus" to status,
            "firstName" to "Ana", "lastName" to "Lee",
            "delivery" to mapOf("startTime" to nz.format(Date(now)), "endTime" to nz.format(Date(now + 3_600_000)), "method" to method),
            "pickup" to listOfNotNull("pickupType" to pickupType, "pickupOrderKey" to "K$number", source?.let { "source" to it }).toMap(),
            store?.let { "fulfilment" to mapOf("storeNameLabel" to it) },
            address?.let { "deliveryAddress" to mapOf("address1" to it) },
        ).toMap()
    }

    private fun details(number: String) = JsonObject().apply {
        addProperty("extOrderNo", number)
        addProperty("isCancellable", true)
        addProperty("orderedDate", "2026-12-15")
        addProperty("totalNumberOfItems", 0)
        add("categories", JsonArray())
        add("items", JsonArray())
    }

    private fun vendorDate(time: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    /**
     * Signed in, with [orders] in the customer's cloud document: the main screen's More tab, "Manage my order", the
     * orders list.
     */
    private fun ordersList(vararg orders: Map<String, Any>): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The vendor's sign-in, which follows the customer's details, fails while its SDK is still starting.
        idleMainLooperUntil { CnC.isSDKInitialized() }
        signIn()
        val store = GlobalContext.get().get<AppStore>()
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        val auth = FirebaseAuth.getInstance()
        idleMainLooperUntil { auth.currentUser != null && store.state.ordersState.localzLoginState is OperationResult.Success }
        assertTrue(store.state.ordersState.toString(), auth.currentUser != null)
        FirebaseFirestore.getInstance().collection("UserOrders").document(auth.currentUser!!.uid).set(mapOf("orders" to orders.toList()))
        store.dispatch(ClickCollectAction.LoadUserOrders)
        idleMainLooperUntil { store.state.ordersState.cdxOrders.size == orders.size }
        assertEquals(store.state.ordersState.toString(), orders.size, store.state.ordersState.cdxOrders.size)

        val list = openFromMore(main, "Manage my order")
        idleMainLooperUntil { "Central" in texts(list.window.decorView) }
        return list
    }

    /** Taps the orders list's card that shows [text] (its store or address). */
    private fun open(list: Activity, text: String) {
        assertTrue(texts(list.window.decorView).toString(), text in texts(list.window.decorView))
        clickText(list.window.decorView, text)
    }

    /** Taps the view of [activity] that shows [text], once it shows. */
    private fun tap(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        idleMainLooperUntil { find(activity.window.decorView) != null }
        (find(activity.window.decorView) ?: error("no \"$text\" in ${texts(activity.window.decorView)} ${rows(activity.window.decorView)}"))
            .performClick()
    }

    /** The view of [activity] with [id], once it shows. */
    private fun shown(activity: Activity, id: Int): View {
        idleMainLooperUntil { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById<View>(id)?.takeIf { it.isShown }
            ?: error("no view ${activity.resources.getResourceEntryName(id)} in ${texts(activity.window.decorView)} ${rows(activity.window.decorView)}")
    }

    private fun rows(view: View): List<String> = when (view) {
        is RecyclerView -> listOf("recycler ${view.adapter?.itemCount} items ${view.childCount} children ${view.height}px: " +
            (0 until view.childCount).map { view.getChildAt(it).let { c -> "${c.javaClass.simpleName} ${c.height}" } } +
            " models ${(view.adapter as? com.airbnb.epoxy.EpoxyControllerAdapter)?.copyOfModels?.map { it.javaClass.simpleName }}")
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
}
