/*
 * Builds StoreLocatorViewModel by hand against a local fake backend. A stub store ignores
 * dispatches, a proxy session returns null from every call, and a real LocationProvider has its
 * location set directly. A typed search must match by name, and an empty search, made after a
 * location is known, must list every store nearest first. The test idles the main looper until the
 * view model's store array meets a condition before it asserts.
 */
package app.storelocator

import android.location.Location
import app.api.CoroutineMobileService
import app.data2.PickUpNotifier
import app.edr.action.ClickCollectAction
import app.session.CustomerSession
import app.state.AppState
import app.state.Store2
import app.state.idleMainLooperUntil
import backend.BackendServer
import bl.a0_2
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.util.LocationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

/** Select my store: a typed search finds stores by name, an empty one lists the stores nearest the location. */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorViewModelTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend.
     */
    private val backend = BackendServer()

    @After
    fun tearDown() {
        // The backend is stopped and the override cleared after each test, so the next one cannot
        // reach a stale server.
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun searchFindsStoresByNameAndNearby() {
        backend.stores["1"] = BackendServer.Store("1", "Central", "Te Aro", -41.29, 174.78)
        backend.stores["2"] = BackendServer.Store("2", "Northgate", "Tawa", -41.17, 174.83)
        // The backend is started before the Retrofit service is built at 338, because Retrofit
        // fixes its base URL when build() runs.
        BaseUrls.override = backend.start()
        // Stub store: its state is always the initial one, subscribe returns a no-op unsubscriber,
        // and dispatched actions are dropped.
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        // The proxy answers every CustomerSession call with null, so no stored store or token
        // affects the search.
        val customer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, _, _ -> null } as CustomerSession
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoroutineMobileService::class.java)
        val locationProvider = LocationProvider(RuntimeEnvironment.getApplication())
        val viewModel = StoreLocatorViewModel(PickUpNotifier(service), customer, locationProvider, EventSource.Navigation, store)

        // "north" is lower case but must still find "Northgate", and it must not find "Central",
        // whose town is Te Aro. The assertion then expects exactly one match.
        viewModel.searchStores("north", false)
        awaitStores(viewModel) { it.size == 1 }
        assertEquals("Northgate", viewModel.storesState.value.single().name)

        // The location is 0.01° latitude from Central and 0.13° from Northgate, so the expected
        // nearest-first order is Central, then Northgate.
        locationProvider.location.value = Location("test").apply { latitude = -41.3; longitude = 174.77 }
        viewModel.searchStores("", false)
        awaitStores(viewModel) { it.size == 2 }
        // The message reports the loading and empty flags, so a failure shows the state the view
        // model was in.
        assertEquals("loading ${viewModel.isLoading.value}, empty ${viewModel.isEmpty.value}",
            listOf("Central", "Northgate"), viewModel.storesState.value.map { it.name })
    }

    /**
     * Idles the main looper until the current store array meets done.
     */
    private fun awaitStores(viewModel: StoreLocatorViewModel, done: (Array<nz.co.ixletro.clickcollect.common.data.model.Store>) -> Boolean) =
        idleMainLooperUntil { done(viewModel.storesState.value) }
}
