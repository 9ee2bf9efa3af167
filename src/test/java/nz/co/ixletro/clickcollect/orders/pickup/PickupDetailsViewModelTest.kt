/*
 * Builds the pickup details view model directly. Its store stub holds one order, its Retrofit
 * service points at a local backend server, and its other collaborators are inert stubs or plain
 * instances. The test dispatches a fetch for the order's number and polls the main looper until
 * the view state reaches the order details state. It then checks the order, its cancel flag and
 * the state of its items. A second fetch, for a number the store lacks, must reach the error
 * state. Teardown stops Koin and the server and clears the base URL override.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import android.os.Looper
import api.CountdownService
import app.account.help.RefreshLambda
import app.api.CoroutineMobileService
import app.data2.CncApiClient
import app.data2.PickUpNotifier
import app.edr.action.ClickCollectAction
import app.orders.OrdersState
import app.remoteconfig.RefurbishedStoresProvider
import app.state.AppState
import app.state.Store2
import backend.BackendServer
import base.ViewState
import bl.a0_2
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torberen.cnc.sdk.api.models.response.v1.common.Address
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import orders.ui.OrderAction
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import zalbetia.FormActionsListener
import java.lang.reflect.Proxy

/** Pickup order details: the screen's fetch shows the store's order with its items from the mobile API. */
@RunWith(RobolectricTestRunner::class)
class PickupDetailsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test gets its own server, stopped in tearDown.
     */
    private val backend = BackendServer()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        // Clearing the override keeps later tests from addressing this stopped server.
        BaseUrls.override = null
    }

    @Test
    fun fetchShowsTheStoresOrderWithItsDetails() {
        // The server's details for EXT1001 report the order as cancellable and changeable with no
        // items; the cancelable assertion below expects true.
        backend.orderDetails["EXT1001"] = JsonObject().apply {
            addProperty("extOrderNo", "EXT1001")
            addProperty("isCancellable", true)
            addProperty("isChangeable", true)
            addProperty("orderedDate", "2026-12-15")
            addProperty("totalNumberOfItems", 0)
            add("categories", JsonArray())
            add("items", JsonArray())
        }
        // The server is started and its URL set as the override before the service below is built
        // from BaseUrls.of.
        BaseUrls.override = backend.start()
        val analytics = object : AnalyticsTarget {
            override fun trackScreen(screen: Screen2) {}
            override fun ignoreMessage(message: String?) {}
            override fun setUserProperties(contextData: ContextData) {}
            override fun trackEvent(event: AnalyticsEvent) {}
            override fun trackError(t: Throwable, contextData: ContextData?) {}
        }
        // Only the analytics target is registered in Koin; every other dependency is passed to the
        // constructor.
        startKoin { modules(module { single<AnalyticsTarget> { analytics } }) }
        // Internal number 1001 and external number EXT1001 tie the fetch for "1001" to the
        // server's EXT1001 entry.
        val order = CdxOrder(
            CdxOrderType.PICKUP, "1001", "EXT1001", null, OrderStatus.PENDING, FireStoreStatusCode.PACKED,
            Domain.COL, Address(), null, null, false, null, delivery = null
        )
        // state is fixed with the one order, and subscribe and dispatch do nothing, so the view
        // model never sees a store update.
        val store = object : Store2 {
            override val state = AppState.initialState.copy(ordersState = OrdersState.EMPTY.copy(cdxOrders = listOf(order)))
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        // The Gson converter lets the server's JSON responses parse into the service's model
        // types.
        val service = Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CountdownService::class.java)
        // A dynamic proxy answers every CoroutineMobileService call with null, so the notifier can
        // be built without a real service.
        val notifier = PickUpNotifier(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoroutineMobileService::class.java)) { _, _, _ -> null } as CoroutineMobileService)
        val forms = object : FormActionsListener {
            override fun showOrderForm(orderId: String, formId: String) {}
            override fun showDefaultForm(callback: RefreshLambda) {}
            override fun setFullStorySessionUrl(fullStorySessionUrl: String) {}
        }
        val viewModel = PickupDetailsViewModel(
            notifier, service, CncApiClient(), forms, RefurbishedStoresProvider(app), FsLegalDocsRepository(),
            LocalDataManager(app, Gson()), store
        )
        val states = mutableListOf<ViewState>()
        // observeForever keeps the LiveData active without a lifecycle owner, so the view model's
        // emissions are delivered.
        viewModel.viewStates.observeForever { states += it }

        viewModel.dispatch(OrderAction.FetchDataForOrders("1001", false))
        awaitState(viewModel) { it.state == OrderDetailsViewState.State.ORDER_DETAILS }

        // assertSame requires the very instance held by the store, not an equal copy.
        assertSame(order, viewModel.viewState.order)
        assertTrue(viewModel.viewState.cancelable)
        // orderItems!! fails the test if the items were never set.
        assertEquals(OrderItemsState.SUCCESS, viewModel.viewState.orderItems!!.state)

        // An order the store does not hold is an error, with nothing fetched.
        viewModel.dispatch(OrderAction.FetchDataForOrders("404", false))
        awaitState(viewModel) { it.state == OrderDetailsViewState.State.ERROR }
    }

    /**
     * Polls for up to 30_000 ms. Each pass runs the main looper's queued tasks, then sleeps 20 ms
     * so work on other threads, such as the HTTP call, can post its result. If idling took no
     * time, that is at most about 1,500 passes.
     */
    private fun awaitState(viewModel: PickupDetailsViewModel, done: (OrderDetailsViewState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(viewModel.viewState) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checks once more so that reaching the deadline fails the test instead of returning
        // quietly.
        assertTrue(done(viewModel.viewState))
    }
}
