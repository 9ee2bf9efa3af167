/*
 * Runs MainActivity's Home, Shop and Specials tabs under Robolectric against one BackendServer per
 * class, whose fallback dispatcher passes requests on to a VendorDispatcher. The companion seeds a
 * customer and store 9001's Produce specials once, then points BaseUrls.override at the started
 * server. Each test builds state with signInToTheApp and start, acts through clicks or the shop's
 * JS bridge, and polls the main looper with idleMainLooperUntil before asserting. tearDown then
 * releases any held specials request, publishes empty remote config, clears the server's trolley
 * and stops the app, so tests share the server but not app state.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.stopApp
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import app.bottomnav.NavItem
import app.edr.action.ClickCollectAction
import app.home.HomeFragment
import app.shop.state.WebShopFragment
import app.specials2.SpecialsFragment
import app.state.AppStore
import app.state.clickTag
import app.state.chooseStore
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.scrollToText
import app.state.signIn
import app.state.texts
import app.data2.OperationResult
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import backend.vendor.VendorDispatcher
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import network.BaseUrls
import nz.co.ixletro.clickcollect.main.webshop.jsbridge.InvalidWebShopJsMessageException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import tracking.WebViewUtils
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.webshop.jsbridge.WebShopEventBus
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The Home and Shop tabs, from MainActivity on the app's start with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class ShopTabTest {

    companion object {
        /** Holds the request for specials of no store (which the stand-in leaves to the vendor API) while it is set. */
        @Volatile private var specialsOfNoStore: CountDownLatch? = null
        /**
         * Requests handed to the fallback come here; only a path containing "/stores//specials"
         * (an empty store id between the slashes) can wait on the latch before going to the vendor
         * dispatcher.
         */
        private val backend = BackendServer(fallback = object : Dispatcher() {
            private val vendor = VendorDispatcher()
            override fun dispatch(request: RecordedRequest): MockResponse {
                // await's boolean result is ignored: after 10 seconds the request proceeds anyway,
                // so a latch that is never counted down delays the request but cannot block it
                // forever.
                if (request.path.orEmpty().contains("/stores//specials")) specialsOfNoStore?.await(10, TimeUnit.SECONDS)
                return vendor.dispatch(request)
            }
        })

        @BeforeClass @JvmStatic
        fun startBackend() {
            // The customer's last argument and the specials key are both "9001", the same id the
            // tests later pass to chooseStore.
            backend.customer = BackendServer.Customer("S1", "Ann", "Lee", "9001")
            backend.specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(
                    BackendServer.Article("281739", "Bananas", "ea", 3.9, 2.9),
                    BackendServer.Article("281740", "Apples", "ea", 5.5, 4.5),
                )
            }
            // Set before any test starts the app, so the app's requests reach this server;
            // stopBackend puts it back to null after the server stops.
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    /**
     * A getter rather than a stored value, so every read resolves the AppStore of the app that is
     * running now, not one left from an earlier test.
     */
    private val store get() = GlobalContext.get().get<AppStore>()

    @After
    fun tearDown() {
        // The countdown comes first so that a specials request still parked in the dispatcher is
        // released before the app stops; nulling the field then lets later requests pass straight
        // through.
        specialsOfNoStore?.countDown()
        specialsOfNoStore = null
        // An empty map is published and then fetched and activated, so the tiles that
        // theRemoteConfigsTilesOpenTheirLinks publishes do not carry over into the next test.
        RemoteConfigBackend.publish(emptyMap())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The trolley belongs to the shared server; clearing it keeps the specials test's single()
        // seeing only the line that test added.
        backend.trolley.clear()
        stopApp()
    }

    /** Signs in as the sign-in screen leaves the app: the session's token stored, then the store reloaded. */
    private fun signInToTheApp() {
        signIn()
        // The loop waits for isLoggedIn to be exactly true, so a null or false value keeps it
        // idling.
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        idleMainLooperUntil { store.state.customerState.isLoggedIn == true }
    }

    /**
     * setup() drives the activity through create, start and resume; the wait then also requires
     * the hosted fragment to be resumed, and a null fragment counts as not ready.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idleMainLooperUntil { controller.get().binding.fragmentHost.currentFragment?.isResumed == true }
        return controller
    }

    /**
     * The safe cast yields null whenever the current tab is not the web shop, which shopUrl passes
     * on.
     */
    private fun MainActivity.shop(): WebShopFragment? = binding.fragmentHost.currentFragment as? WebShopFragment

    private fun MainActivity.shopUrl(): String? = shop()?.webView?.let { shadowOf(it).lastLoadedUrl }
        // The shop is opened through its sign-in redirect; the page asked for is its redirectUrl.
        ?.toHttpUrl()?.let { it.queryParameter("redirectUrl") ?: it.toString() }

    /**
     * The action goes in under MainActivity.ACTION_KEY, the extra the activity reads on start and
     * on newIntent.
     */
    private fun launch(action: MainScreenAction) =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(MainActivity.ACTION_KEY, action)

    @Test
    fun theWebShopTileOpensTheShopWithTheSessionCookiesAndTheBridge() {
        signInToTheApp()
        val activity = start().get()

        clickTag(activity.binding.fragmentHost, "homeTileWebShop")
        idleMainLooperUntil { activity.shopUrl() != null }

        assertEquals(NavItem.ShopItem.SHOP, activity.mainViewModel.uiStateFlow.value.currentTab)
        assertTrue(activity.shopUrl().toString(), activity.shopUrl()!!.startsWith("https://www.shop.example/?utm_source=mycd"))
        assertTrue(shadowOf(activity.shop()!!.webView).getJavascriptInterface("AppEventBus") is WebShopEventBus)
        // The cookie check polls before it asserts because the cookie may be set only after later
        // looper work, not when the URL is first loaded.
        idleMainLooperUntil { CookieManager.getInstance().getCookie("https://www.shop.example")?.contains("cw-mobileapp=true") == true }
        assertTrue(CookieManager.getInstance().getCookie("https://www.shop.example").toString(),
            CookieManager.getInstance().getCookie("https://www.shop.example")!!.contains("cw-mobileapp=true"))
    }

    /**
     * Returns the activity together with the object registered on the WebView as "AppEventBus", so
     * tests can post messages to it directly, as the page's script would.
     */
    private fun openTheShopSignedIn(): Pair<MainActivity, WebShopEventBus> {
        signInToTheApp()
        val activity = start().get()
        clickTag(activity.binding.fragmentHost, "homeTileWebShop")
        idleMainLooperUntil { activity.shopUrl() != null }
        return activity to shadowOf(activity.shop()!!.webView).getJavascriptInterface("AppEventBus") as WebShopEventBus
    }

    @Test
    fun aCartUpdateFromTheShopChangesTheTopBarsTotal() {
        val (activity, bridge) = openTheShopSignedIn()
        // A well-formed cartUpdated message: the subtotal string becomes the toolbar amount as
        // given, "$12.30", and totalItems becomes itemCount 3.
        bridge.postMessage("""{"type":"cartUpdated","payload":{"subtotal":"$12.30","totalItems":3}}""")
        idleMainLooperUntil { activity.secondaryViewModel.uiState.value.trolleyUiState.amountString == "$12.30" }

        val trolley = activity.secondaryViewModel.uiState.value.trolleyUiState
        assertEquals(texts(activity.binding.toolbar).toString() + trolley, "$12.30", trolley.amountString)
        assertEquals(3, trolley.itemCount)
    }

    @Test
    fun otherBridgeMessagesAreReportedAndLeaveTheTotal() {
        val (activity, bridge) = openTheShopSignedIn()
        // Sizes are taken relative to what was recorded before, because the list can already hold
        // entries from earlier steps.
        val reported = WebViewUtils.recordedExceptions
        val before = reported.size

        // Three messages, each with a different outcome: the cookie-missing message records one
        // error, a cartUpdated message without totalItems records an
        // InvalidWebShopJsMessageException, and appLoadFailure is expected to record nothing.
        bridge.postMessage("""{"type":"mobileAppCookieMissing"}""")
        idleMainLooperUntil { reported.size > before }
        bridge.postMessage("""{"type":"cartUpdated","payload":{"subtotal":"$1.00"}}""")
        idleMainLooperUntil { reported.size > before + 1 }
        bridge.postMessage("""{"type":"appLoadFailure","payload":{"status":"offline","errorCode":503}}""")
        // When nothing is expected there is no condition to poll, so the looper runs a fixed 500
        // ms; the count of exactly 2 then shows that appLoadFailure added nothing and itemCount
        // stayed 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val errors = reported.drop(before)
        assertEquals(errors.toString(), 2, errors.size)
        assertEquals("⚠️ cw-mobileapp cookie is not set", errors[0].message)
        assertTrue(errors[1].toString(), errors[1] is InvalidWebShopJsMessageException)
        assertEquals(0, activity.secondaryViewModel.uiState.value.trolleyUiState.itemCount)
    }

    @Test
    fun aProductAddedFromTheSpecialsTabGoesToTheServersTrolley() {
        // The store first, as onboarding has it chosen: every specials request is then for that store.
        chooseStore(Store(id = "9001", name = "Central"))
        signInToTheApp()
        val activity = start().get()
        activity.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        val specials = activity.binding.fragmentHost.currentFragment as SpecialsFragment
        idleMainLooperUntil { texts(specials.requireView()).contains("Produce") }
        scrollToText(specials.requireView(), "Add to trolley")
        assertTrue(texts(specials.requireView()).toString() + store.state.specialsState + store.state.customerState, texts(specials.requireView()).contains("Add to trolley"))

        clickText(specials.requireView(), "Add to trolley")
        idleMainLooperUntil { activity.secondaryViewModel.uiState.value.trolleyUiState.itemCount == 1 }

        // single() throws unless the server holds exactly one trolley line, which depends on
        // tearDown clearing the trolley between tests.
        val line = backend.trolley.values.single()
        assertEquals(1.0, line.quantity, 0.0)
        // Which product's "Add to trolley" is first on screen is not fixed, so the expected price
        // follows the sku: 281739 gives 2.9 and anything else gives 4.5, the seeded sale prices,
        // shown as "$2.90" or "$4.50".
        val price = if (line.sku == "281739") 2.9 else 4.5
        assertEquals("$%.2f".format(price), activity.secondaryViewModel.uiState.value.trolleyUiState.amountString)

        // The stepper goes up by the product's increment.
        idleMainLooperUntil { "+" in texts(specials.requireView()) }
        clickText(specials.requireView(), "+")
        // One "+" doubles the line, so the amount waits for twice the price, for example "$5.80"
        // for Bananas; then the line taken before the tap is checked for quantity 2.
        idleMainLooperUntil { activity.secondaryViewModel.uiState.value.trolleyUiState.amountString == "$%.2f".format(2 * price) }
        assertEquals(2.0, line.quantity, 0.0)
        assertEquals("$%.2f".format(2 * price), activity.secondaryViewModel.uiState.value.trolleyUiState.amountString)
    }

    @Test
    fun theChangeOrderIntentOpensItsPageOnAFreshStartAndOnANewIntent() {
        signInToTheApp()
        // A fresh start with order_id 1000 should load the change-order landing page for that
        // order; the wait keys on "changeorder" because the shop URL is null until something is
        // loaded.
        val controller = start(launch(MainScreenAction.GO_TO_CHANGE_ORDER_MODEL).putExtra("order_id", "1000"))
        val activity = controller.get()
        idleMainLooperUntil { activity.shopUrl()?.contains("changeorder") == true }
        assertTrue(activity.shopUrl().toString(), activity.shopUrl()!!.startsWith("https://www.shop.example/changeorder/landing?orderId=1000"))

        // The same controller receives a second intent for order 1001, which should reload the
        // already-open shop rather than start a new activity.
        controller.newIntent(launch(MainScreenAction.GO_TO_CHANGE_ORDER_MODEL).putExtra("order_id", "1001"))
        idleMainLooperUntil { activity.shopUrl()?.contains("1001") == true }
        assertTrue(activity.shopUrl().toString(), activity.shopUrl()!!.startsWith("https://www.shop.example/changeorder/landing?orderId=1001"))
    }

    @Test
    fun goToAccountOnAFreshStartReachesTheHomeTab() {
        // No sign-in happens here; GO_TO_ACCOUNT is expected to land on the Home fragment with its
        // scroll argument set to 0, and the default -1 makes a missing argument fail the check.
        val activity = start(launch(MainScreenAction.GO_TO_ACCOUNT)).get()
        val home = activity.fragmentsByNavItem[NavItem.HomeItem.HOME.screenRoute] as HomeFragment
        assertEquals(0, home.requireArguments().getInt("AccountFragment.args.scrollToPosition", -1))
        assertTrue(activity.binding.fragmentHost.currentFragment === home)
    }

    @Test
    fun aStoreChosenWhileSpecialsLoadGetsItsSpecialsOnHome() {
        // The latch is installed before start so the first specials request, made with no store
        // chosen, is held in the dispatcher.
        val loading = CountDownLatch(1).also { specialsOfNoStore = it }
        val activity = start().get()
        signInToTheApp()
        // The order matters: the test waits until specials are Loading, chooses the store, waits
        // until the selection is in state, and only then releases the held request, so the store
        // is picked while the earlier load is still in flight.
        idleMainLooperUntil { store.state.specialsState.specialsApiResponseState is OperationResult.Loading }
        chooseStore(Store(id = "9001", name = "Central"))
        idleMainLooperUntil { store.state.customerState.selectedStore != null }
        loading.countDown()

        val home = activity.binding.fragmentHost.currentFragment as HomeFragment
        idleMainLooperUntil { home.viewModel.state.value.specialsState.specialsHeroesCarousel != null }
        assertTrue(store.state.specialsState.toString() + store.state.customerState, store.state.specialsState.specialsHeroesCarousel != null)
        // The carousel is expected in the seeded order, Bananas then Apples, for the store chosen
        // mid-load.
        assertEquals(listOf("Bananas", "Apples"), home.viewModel.state.value.specialsState.specialsHeroesCarousel?.map { it.description })
    }

    @Test
    fun theRemoteConfigsTilesOpenTheirLinks() {
        // Published before start, so the Home screen builds its announcement, Olive and campaign
        // tiles from these values.
        RemoteConfigBackend.publish(mapOf(
            "home_announcement_tile" to """{"enabled":true,"message":"New opening hours","url":"https://www.shop.example/hours"}""",
            "home_olive_tile" to """{"enabled":true,"url":"https://olive.shop.example/chat"}""",
            "home_campaign_tile_1" to """{"enabled":true,"titleText":"Summer BBQ","titleTextColour":"#000000","externalUrl":"https://www.shop.example/bbq"}""",
        ))
        val activity = start().get()
        val home = activity.binding.fragmentHost
        idleMainLooperUntil { texts(home).contains("New opening hours") }

        clickText(home, "New opening hours")
        // peekNextStartedActivity only waits for a launch; nextStartedActivity then takes it off
        // the queue, so each following peek waits for a new launch and not for the previous one.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(texts(home).toString(), "https://www.shop.example/hours", shadowOf(activity).nextStartedActivity?.dataString)
        val homeView = activity.fragmentsByNavItem[NavItem.HomeItem.HOME.screenRoute]!!.requireView()
        scrollToText(homeView, "Summer BBQ")
        clickText(homeView, "Summer BBQ")
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(texts(homeView).toString(), "https://www.shop.example/bbq", shadowOf(activity).nextStartedActivity?.dataString)
        scrollToText(homeView, "Your expert guide")
        clickTag(homeView, "homeTileOlive")
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(texts(homeView).toString(), "https://olive.shop.example/chat", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
