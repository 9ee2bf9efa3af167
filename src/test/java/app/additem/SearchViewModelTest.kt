/*
 * Checks SearchViewModel's quick-tab path when signed out. The view model is built from real
 * repositories over a Robolectric Room database. Around it are a store that ignores dispatches and
 * subscriptions, an analytics proxy that records event names, and a Retrofit service aimed at
 * localhost with no server started. Koin holds the store and analytics as singles, and stopApp
 * tears everything down after the test. The test selects the quick mode, ticks an item, then polls
 * the main looper until the results list it or 30 seconds pass.
 */
package app.additem

import app.state.stopApp
import analytics2.AnalyticsTarget
import android.app.Application
import android.os.Looper
import api.CountdownService
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.popularitems.PopularItemsViewModel
import app.popularitems.SuggestionsRepository
import app.session.CustomerSession
import app.state.AppState
import app.state.Store2
import bl.a0_2
import connectivity.NetworkStateLiveData
import firestore.ShoppingListRepository
import java.lang.reflect.Proxy
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** Add items: signed out, ticking a popular item on the Quick tab adds it to the list, and the sheet's results show it. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun quickTabSelectionAddsTheItemToTheList() {
        // The state is fixed at AppState.initialState, subscribers are never called, and
        // dispatched actions are dropped.
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        val events = mutableListOf<String>()
        // Each trackEvent call adds its event's name, and every method returns null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTarget::class.java)) { _, method, args ->
            if (method.name == "trackEvent") events += (args[0] as AnalyticsEvent).eventName
            null
        } as AnalyticsTarget
        // The store and analytics exist only as Koin singles, so the code under test reaches the
        // analytics proxy through Koin.
        startKoin { modules(module { single<Store2> { store }; single { analytics } }) }
        // The database is also set as CountdownDatabase.instance, so code reading that singleton
        // uses this same database.
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // Every query on the session answers null, which is the signed-out customer.
        val customer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, _, _ -> null } as CustomerSession
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(CountdownService::class.java)
        val offline = NetworkStateLiveData(app)
        val viewModel = SearchViewModel(
            ListRepository(db.productDao(), store, ShoppingListRepository(db.productDao()), customer),
            SuggestionsRepository(service, db.suggestionsDao(), db.metadataDao(), offline),
            PopularItemsViewModel(service, db.popularItemsDao(), db.metadataDao(), offline),
            store
        )

        viewModel.selectMode(R.id.mn_quick)
        shadowOf(Looper.getMainLooper()).idle()
        // The boolean marks the item as ticked, which should add it to the list.
        viewModel.suggestionSelectionHandler(ListItem(name = "Bananas"), true)

        // The work finishes off the main thread and posts back. The loop sleeps 20 ms, then idles
        // the main looper to run those posts, for at most 30 s.
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.results.value?.map { it.name } != listOf("Bananas") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Bananas"), viewModel.results.value?.map { it.name })
        // Exactly one add_to_list event is expected, and no other event of any kind.
        assertEquals(listOf("add_to_list"), events)
    }
}
