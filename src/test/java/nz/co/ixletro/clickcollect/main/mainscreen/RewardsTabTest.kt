/*
 * Launches MainActivity against an in-process backend that is seeded once per class with a
 * customer, points and a rewards card. It can sign in and select a store, then opens the Rewards
 * tab and drives it through visible texts and Compose semantics. Before each test the boosts are
 * reset to three fixed entries. Several tests read the backend's boost statuses to confirm the
 * tab's actions reached the rewards API. List items are fetched on an IO coroutine while the main
 * looper is idled.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.stopApp
import android.view.WindowManagerGlobal
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.bottomnav.NavItem
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.data.ListItemEntity
import app.rewards.RewardsFragment
import app.state.AppStore
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.nodes
import app.state.signIn
import app.state.texts
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Rewards tab opened from the main screen: points and vouchers, boosts, the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class RewardsTabTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Customer, points and card are set only once for the class; the per-test reset covers
            // the boosts alone.
            backend.customer = BackendServer.Customer("s-1", "Ana", "Lee", "9001")
            backend.points = 2500
            backend.rewardsCard = "9400123456789012"
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    private lateinit var activity: MainActivity

    @Before
    fun boosts() {
        // The boosts are cleared and refilled before each test because tests change their status
        // and remove entries. The order matters: b1, Bananas, comes first, and a single Boost tap
        // is expected to activate it.
        backend.boosts.clear()
        backend.boosts += BackendServer.Boost("b1", "Bananas", product = true)
        backend.boosts += BackendServer.Boost("b2", "Apples", product = true)
        backend.boosts += BackendServer.Boost("b3", "Fuel", product = false)
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * MainActivity as the app starts it, signed in with a store selected or signed out, then the Rewards tab opened
     * from the bottom bar. The loads the sign-in and the tab start get their answers before the test goes on.
     */
    private fun openRewards(signedIn: Boolean): RewardsFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.binding.fragmentHost
        idleMainLooperUntil { host.currentFragment?.isResumed == true }
        if (signedIn) {
            signIn()
            val store = GlobalContext.get().get<AppStore>()
            store.dispatch(ClickCollectAction.OnSelectStore(Store(id = "9001", name = "Central")))
            // Selecting a store and refreshing the shopping list before the tab opens gives the
            // boosts' list actions a list to work on.
            store.dispatch(ClickCollectAction.RefreshShoppingList)
            idleMainLooperUntil { store.state.customerState.isLoggedIn == true }
        }
        activity.selectNavItem(NavItem.RewardsItem.REWARDS)
        idleMainLooperUntil { host.currentFragment is RewardsFragment }
        val started = System.currentTimeMillis()
        // The test waits a fixed second of wall time on the main looper so the tab's start-up
        // loads have answered, since no single text marks that they are done.
        idleMainLooperUntil { System.currentTimeMillis() - started > 1_000 }
        return host.currentFragment as RewardsFragment
    }

    /** Taps [text] once it can be tapped. */
    private fun tap(text: String) {
        // The click is retried until it succeeds, because clickText fails while the text is not
        // yet in the window.
        idleMainLooperUntil { runCatching { clickText(activity.window.decorView, text) }.isSuccess }
    }

    private fun shown() = texts(activity.window.decorView)

    private fun waitFor(text: String) {
        idleMainLooperUntil { text in shown() }
        assertTrue("$text not in ${shown()}", text in shown())
    }

    /** The Compose nodes in the window described as [description]. */
    private fun described(description: String): List<SemanticsNode> = nodes(activity.window.decorView)
        .filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    @Test
    fun signedInThePointsTabShowsTheVouchersOfTheBalance() {
        openRewards(signedIn = true)
        tap("Points")
        waitFor("Vouchers")
        // With backend.points at 2500, the balance is expected to show $15 of vouchers.
        waitFor("$15")
        // The fuel row reads as words, not its string's raw placeholder.
        waitFor("Fuel discounts")
        // No shown text may contain the unfilled %1 placeholder.
        assertFalse(shown().toString(), shown().any { "%1" in it })
    }

    @Test
    fun signedOutTheTabShowsItsSignInPrompt() {
        openRewards(signedIn = false)
        waitFor("Get started with rewards")
        waitFor("Sign in or sign up")
        // The exact-text check means only a text that reads "Card" on its own would count.
        assertFalse("Card" in shown())
    }

    @Test
    fun theCardTabShowsTheCardAtFullBrightnessUntilLeft() {
        openRewards(signedIn = true)
        tap("Card")
        waitFor("9400123456789012")
        // Brightness is set on the window attributes, so the test waits for the override to appear
        // there.
        idleMainLooperUntil { activity.window.attributes.screenBrightness == BRIGHTNESS_OVERRIDE_FULL }
        assertEquals(BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)

        tap("Points")
        // Leaving the Card tab for Points is expected to remove the override.
        idleMainLooperUntil { activity.window.attributes.screenBrightness == BRIGHTNESS_OVERRIDE_NONE }
        assertEquals(BRIGHTNESS_OVERRIDE_NONE, activity.window.attributes.screenBrightness)
    }

    @Test
    fun boostsActivateOneAndAllThroughTheRewardsApi() {
        openRewards(signedIn = true)
        waitFor("Bananas")
        tap("Boost")
        waitFor("Shop now")
        // The single Boost tap activates only b1, and the other two stay NotActivated.
        assertEquals(listOf("Activated", "NotActivated", "NotActivated"), backend.boosts.map { it.status })

        tap("Boost all")
        idleMainLooperUntil { backend.boosts.all { it.status == "Activated" } }
        assertEquals(listOf("Activated", "Activated", "Activated"), backend.boosts.map { it.status })
        // The in checks match whole texts, so "Boosted" and "Boost all" do not count as "Boost".
        idleMainLooperUntil { "Boost" !in shown() }
        assertFalse("Boost" in shown())
        waitFor("Boosted")
        assertFalse("Boost all" in shown())
    }

    /** A boost the rewards API fails to activate shows the error dialog, and its card offers the boost again. */
    @Test
    fun aBoostTheApiFailsToActivateShowsTheErrorDialog() {
        openRewards(signedIn = true)
        waitFor("Bananas")
        // b1 is removed from the backend after the tab has shown it, so the activation request for
        // the Bananas card has no boost to update.
        backend.boosts.removeAt(0)
        tap("Boost")
        val message = "We couldn't update this Boost. Please try again."
        val windows = WindowManagerGlobal.getInstance()
        // The error dialog is a separate window, so texts are gathered from every root view that
        // WindowManagerGlobal tracks.
        fun dialogs() = windows.viewRootNames.mapNotNull { windows.getRootView(it) }.flatMap { texts(it) }
        idleMainLooperUntil { message in dialogs() }
        assertTrue(dialogs().toString(), message in dialogs())
        // After the failure the card still offers Boost.
        assertTrue("Boost" in shown())
    }

    /** The list's items, read off the main thread (signed in, the cloud store answers on the main looper). */
    private fun items(list: ListRepository): List<ListItemEntity> {
        val items = CoroutineScope(Dispatchers.IO).async { list.getItems() }
        // getItems runs on an IO coroutine while the main looper is idled; blocking the main
        // thread on it would leave the main-looper answers undelivered.
        idleMainLooperUntil { items.isCompleted }
        return runBlocking { items.await() }
    }

    /** A boosted product boost goes on the shopping list, and stays marked so when the tab loads its boosts again. */
    @Test
    fun aBoostedProductBoostGoesOnTheShoppingList() {
        // b1 is marked Activated before launch, so its card is the boosted one the test adds to
        // the list.
        backend.boosts.first().status = "Activated"
        openRewards(signedIn = true)
        waitFor("Bananas")
        // The add control has no text to tap, so its OnClick semantics action is invoked directly.
        described("Add to shopping list").first().config[SemanticsActions.OnClick].action!!.invoke()
        val list = GlobalContext.get().get<ListRepository>()
        idleMainLooperUntil { items(list).any { it.boostId == "b1" } }
        assertEquals(listOf("Bananas"), items(list).filter { it.boostId == "b1" }.map { it.name })
        idleMainLooperUntil { described("Remove from shopping list").isNotEmpty() }

        tap("Points")
        tap("Boosts")
        val started = System.currentTimeMillis()
        // Switching away and back to Boosts reloads them, and this wait lets that reload finish
        // before the marker is checked.
        idleMainLooperUntil { System.currentTimeMillis() - started > 1_000 }
        waitFor("Bananas")
        // Exactly one Remove marker is expected, because only b1 was added.
        assertEquals(1, described("Remove from shopping list").size)
    }
}
