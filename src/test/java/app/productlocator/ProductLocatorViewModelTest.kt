/*
 * Builds a ProductLocatorViewModel by hand. It uses a Retrofit search client resolved through
 * BaseUrls, a list repository on a fresh database, a proxy CustomerSession that reports store
 * 9001, and Koin singletons for the store, account sink and analytics. A "ban" search runs while
 * the test drives the main looper. The resulting view state is then checked for the search term,
 * the matching products, the map flag and one tracked event. tearDown undoes every global the test
 * set.
 */
package app.productlocator

import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import android.os.Looper
import api.CountdownService
import app.data2.OperationResult
import app.data2.SearchViewModel
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.AppState
import app.state.Store2
import app.util.ExecutorHolder
import backend.BackendServer
import bl.a0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import connectivity.NetworkStateLiveData
import firestore.AccountEventSink
import firestore.ShoppingListRepository
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

/** Product locator: a search from the screen finds the products of the selected store, with the map shown there. */
@RunWith(RobolectricTestRunner::class)
class ProductLocatorViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()

    @After
    fun tearDown() {
        stopKoin()
        // Publishing an empty config keeps this test's values from carrying into the next one.
        RemoteConfigBackend.publish(emptyMap())
        backend.stop()
        BaseUrls.override = null
        // An empty task, waited on, lets work already queued on the background executor finish
        // before the database is closed.
        ExecutorHolder.executor.submit {}.get()
        CountdownDatabase.instance?.close()
        CountdownDatabase.instance = null
    }

    @Test
    fun searchShowsTheSelectedStoresProducts() {
        // Only Bananas contains "ban", so the search is expected to return it alone.
        backend.specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            categories["Produce"] = mutableListOf(
                BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, aisle = "1"),
                BackendServer.Article("281740", "Apples", "kg", 4.9, 3.9, aisle = "1"),
            )
        }
        // The address must be set before the Retrofit client below is built, since BaseUrls.of is
        // read at build time.
        BaseUrls.override = backend.start()
        // The map flag is published "true", which isProductMapEnabled is later asserted from; the
        // other key lists store 1234, not the 9001 selected here.
        RemoteConfigBackend.publish(mapOf("product_locator_map_enabled" to "true", "poor_plis_data_stores" to """["1234"]"""))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val tracked = mutableListOf<AnalyticsEvent>()
        val analytics = object : AnalyticsTarget {
            override fun trackScreen(screen: Screen2) {}
            override fun ignoreMessage(message: String?) {}
            override fun setUserProperties(contextData: ContextData) {}
            override fun trackEvent(event: AnalyticsEvent) { tracked += event }
            override fun trackError(t: Throwable, contextData: ContextData?) {}
        }
        // Keeps the initial app state, returns a no-op unsubscribe and drops every dispatched
        // action, so nothing the view model dispatches changes state.
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        val session = object : AccountEventSink {
            override suspend fun signIn() {}
            override suspend fun getSession() = false
        }
        // Registers these three objects as Koin singletons; tearDown's stopKoin removes them.
        startKoin { modules(module { single<Store2> { store }; single<AccountEventSink> { session }; single<AnalyticsTarget> { analytics } }) }
        val central = Store(id = "9001", name = "Central")
        // getSelectedStore returns store 9001 and every other method returns null; a method with a
        // primitive return type would throw NullPointerException from the proxy.
        val customer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, method, _ ->
            if (method.name == "getSelectedStore") central else null
        } as CustomerSession
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CountdownService::class.java)
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        val viewModel = ProductLocatorViewModel(
            "", false,
            ListRepository(db.productDao(), store, ShoppingListRepository(db.productDao()), customer),
            SearchViewModel(service, customer), customer, NetworkStateLiveData(app), RefurbishedStoresProvider(app), store
        )

        viewModel.search("ban")

        val deadline = System.currentTimeMillis() + 30_000
        // Each pass idles the main looper so posted results and LiveData updates run; after 30
        // seconds the assertions below fail instead.
        while (viewModel.currentViewState.searchResponseState !is OperationResult.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The !! fails if the LiveData never received a value, even after currentViewState
        // reported success.
        val state = viewModel.viewState.value!!
        assertEquals("ban", state.uiSearchTerm)
        assertEquals(listOf("Bananas"), state.productsByCategory!!.values.flatten().map { it.article.articleDescription })
        assertTrue(state.isProductMapEnabled)
        // single() also fails if any other event was tracked, so the search must produce exactly
        // one.
        assertTrue(tracked.single() is app.analytics.shoppinglist.SearchProductEvent)
    }
}
