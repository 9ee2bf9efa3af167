/*
 * Checks the store as appStore builds it. An offline connectivity action must change
 * connectivityState once the looper runs. Selecting store 9001 must record it in customerState and
 * fill specialsState from the backend with a Success naming the store Central. Each test gets a
 * new store, built after the server address is set in BaseUrls.
 */
package app.state

import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The store as the app builds it; actions reach the reducers through the middleware, thunks reach the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer().apply {
        specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            // One article is enough; the test checks only the store name the specials response
            // carries.
            categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
        }
    }
    private lateinit var store: AppStore

    @Before
    fun setUp() {
        BaseUrls.override = backend.start()
        // Built after the override so its clients read the server's address.
        store = appStore(app)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun connectivityActionReachesTheReducer() {
        // A new store starts online.
        assertTrue(store.state.connectivityState.isOnline)
        store.dispatch(ClickCollectAction.OnConnectivityChanged(isOnline = false))
        idleMainLooperUntil { !store.state.connectivityState.isOnline }
        assertFalse(store.state.connectivityState.isOnline)
    }

    @Test
    fun selectingAStoreLoadsItsSpecialsFromTheBackend() {
        store.dispatch(ClickCollectAction.OnSelectStore(Store(id = "9001", name = "Central")))
        // The specials load is asynchronous; if it never reaches Success within 30 seconds, the
        // cast below fails.
        idleMainLooperUntil { store.state.specialsState.specialsApiResponseState is OperationResult.Success }
        assertEquals("9001", store.state.customerState.selectedStore?.id)
        val specials = store.state.specialsState.specialsApiResponseState as OperationResult.Success
        assertEquals("Central", specials.data.storeName)
    }
}
