/*
 * Checks that the Specials tab shows a signed-in customer's selected-store specials, using a
 * BackendServer whose fallback is an IamDispatcher that answers sign-in requests. The test starts
 * MainActivity with the test application, signs in by having the dispatcher authorise the code
 * challenge from the session's authorize URL and exchanging the returned code, then dispatches the
 * store choice straight to the AppStore. It then switches tabs, polls until the carousels arrive,
 * and expects exactly one Produce carousel holding Bananas.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.stopApp
import app.bottomnav.NavItem
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.idleMainLooperUntil
import auth.session2.AuthSession
import backend.BackendServer
import backend.iam.IamDispatcher
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import okhttp3.HttpUrl.Companion.toHttpUrl
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.Store
import app.specials2.SpecialsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Weekly specials: signed in with a store selected, the Specials tab shows that store's specials carousels from the mobile API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class SpecialsTabTest {

    companion object {
        private val iam = IamDispatcher()
        /**
         * The IamDispatcher is kept as a field so the test can call authorise on the same instance
         * the server answers with.
         */
        private val backend = BackendServer(fallback = iam)

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend.specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
            }
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // The app is stopped here rather than after each test, since there is only one test.
            stopApp()
            backend.stop()
            BaseUrls.override = null
        }
    }

    @Test
    fun theSpecialsTabShowsTheSelectedStoresSpecials() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.binding.fragmentHost
        idleMainLooperUntil { host.currentFragment != null }
        // The mobile API's calls carry the signed-in user's token.
        val session = GlobalContext.get().get<AuthSession>()
        // The code is issued for the code_challenge the session put into its authorize URL, so the
        // exchange that follows can use the session's matching verifier.
        val code = iam.authorise("ann@example.com", session.buildAuthorizeUrl().toHttpUrl().queryParameter("code_challenge")!!)
        // toList collects the exchange's flow to completion inside runBlocking, so the tokens are
        // stored before the store choice and the specials request.
        runBlocking { session.exchangeCode(code).toList() }
        GlobalContext.get().get<AppStore>().dispatch(ClickCollectAction.OnSelectStore(Store(id = "9001", name = "Central")))

        activity.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        val specials = host.currentFragment as SpecialsFragment
        idleMainLooperUntil { specials.viewModel.uiState.value.specialsData.specialAllCarousels.orEmpty().isNotEmpty() }

        // single() fails unless there is exactly one carousel; each carousel is destructured into
        // its category name and its list of items.
        val (category, stamps) = specials.viewModel.uiState.value.specialsData.specialAllCarousels!!.single()
        assertEquals("Produce", category)
        assertEquals("Bananas", stamps.single().description)
    }
}
