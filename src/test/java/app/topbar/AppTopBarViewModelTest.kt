package app.topbar

import app.edr.action.ClickCollectAction
import app.remoteconfig.RefurbishedStoresProvider
import app.shop.state.ShopStoreHolder
import app.state.appStore
import app.state.idleMainLooperUntil
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's top bar follows the store's sign-in flag (the OLS flag) on the Shop tab. */
@RunWith(RobolectricTestRunner::class)
class AppTopBarViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()

    @Before
    fun setUp() {
        BaseUrls.override = backend.start()
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
        ShopStoreHolder.store.listeners.clear()
        ShopStoreHolder.store.value = null
    }

    @Test
    fun shopTabTitleAndTrolleyFollowTheSignInFlag() {
        val store = appStore(app)
        val viewModel = AppTopBarViewModel(RefurbishedStoresProvider(app), store)
        viewModel.tab = AppTopBarFragmentTab.OLS
        ShopStoreHolder.store.value = AppTopBarOlsPageConfig("Trolley", false, true, false)

        // The store starts signed out (no session token), as loaded from local data.
        idleMainLooperUntil { store.state.customerState.isLoggedIn == false }
        assertEquals(TitleUiState.TextStringRes(R.string.shop_online), viewModel.uiState.value.titleUiState)
        assertEquals("$0.00", viewModel.uiState.value.trolleyUiState.amountString)

        // The refresh after a sign-in (AppEvent.Reset) marks the customer signed in.
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        idleMainLooperUntil { viewModel.uiState.value.titleUiState is TitleUiState.TextString }
        assertEquals(TitleUiState.TextString("Trolley"), viewModel.uiState.value.titleUiState)
        assertEquals(true, viewModel.uiState.value.trolleyUiState.isHidden)
    }
}
