/*
 * Drives the locker order-details screen by looking up a click-and-collect order in the app store,
 * fetching its details from the service and emitting UI states. handleEvent runs HandleEventAction
 * inside a liveData builder, and loadOrder emits either OrderDetailsData or Empty into that scope.
 * reduce then folds each emitted value into the single OrderDetailsViewState. That view state is
 * mutable state shared by every method: loadOrder writes the order items into it, and
 * postCancellationEvent and onResume read the order back from it. A store subscription
 * re-dispatches the order fetch and the loading flag.
 */
package nz.co.ixletro.clickcollect.orders.locker

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.edr.action.ClickCollectAction
import analytics2.Screen2
import base.EventDispatcher
import base.ViewState
import app.remoteconfig.RefurbishedStoresProvider
import app.data2.CncDataSource
import app.data2.OperationResult
import app.analytics.events2.LaunchOliveEvent
import zalbetia.FormActionsListener
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.zensalix.HandleEventAction
import app.zensalix.LoadFaqsAction
import app.zensalix.LoadOrderDetailsAction
import logging.Logger
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState
import api.CountdownService
import screens.LockerDetailsScreen
import app.state.Store2 as Store

import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState

class ZensaLixViewModel(
    private val mobileService: CountdownService,
    private val localzDataManager: CncDataSource,
    val feedbackManager: FormActionsListener,
    val appConfig: RefurbishedStoresProvider,
    val fsLegalDocsRepository: FsLegalDocsRepository,
    val localDataManager: LocalDataManager,
    appStore: Store
) : EventDispatcher<OrderAction, OrderDetailsUiState>(appStore), DefaultLifecycleObserver {

    /**
     * Built once at construction from the remote config, so later config changes only reach the
     * screen through loadOrder and reduce.
     */
    val viewState = OrderDetailsViewState(appConfig.ordersProvider.getOrdersConfig(), appConfig.homeTilesProvider.oliveConfig)

    init {
        // Refresh the order and the loading flag whenever the orders in the store change
        subscription = appStore.subscribe {
            select(LockerStateSelector.SELECTOR) {
                postCancellationEvent(false)
                post(OrderAction.Loading(appStore.state.ordersState.fetchOrdersResponseState is OperationResult.Loading))
            }
        }
        // The loading indicator is posted first, the basket in the store is reset next, and FAQs
        // then load asynchronously in viewModelScope.
        post(OrderAction.Loading(true))
        appStore.dispatch(ClickCollectAction.ResetBasket)
        viewModelScope.launch { LoadFaqsAction(this@ZensaLixViewModel) }
    }

    suspend fun loadOrder(
        liveData: LiveDataScope<OrderDetailsUiState>,
        extOrderNumber: String,
        shouldUpdateCache: Boolean
    ) {
        // The order is looked up only in the store state, with no network call; if it is missing,
        // Empty is emitted, which reduce turns into the ERROR state.
        val order: CdxOrder? = appStore.state.ordersState.findCdxOrder(extOrderNumber)

        if (order == null) {
            liveData.emit(OrderDetailsUiState.Empty)
            return
        }

        // Reuse the cached items or fetch fresh order details
        val orderItems = when (shouldUpdateCache) {
            true -> viewState.orderItems
            false -> {
                val orderDetails = fetchOrderDetails(order.extOrderNumber)
                OrderItems(orderDetails.toOrderItemState, orderDetails)
            }
        }

        // Keeps the current state value and only swaps the items, so onResume can later find them.
        viewState.update(viewState.state, orderItems = orderItems)

        val config: OrdersConfig = appConfig.ordersProvider.getOrdersConfig()
        // The cancelable flag falls back to false whenever the items or their details are null,
        // for example after a failed fetch.
        liveData.emit(
            OrderDetailsUiState.OrderDetailsData(
                order,
                Int.MIN_VALUE,
                config,
                orderItems?.orderDetails?.isCancellable ?: false
            )
        )
    }

    override fun getState(): ViewState = viewState

    override fun handleEvent(event: OrderAction): LiveData<OrderDetailsUiState> =
        liveData { HandleEventAction(this, event, this@ZensaLixViewModel) }

    /**
     * Mutates and returns the same viewState instance, moving it to ORDER_DETAILS with the emitted
     * order and config, or to ERROR for Empty.
     */
    override fun reduce(data: OrderDetailsUiState): ViewState = when (data) {
        is OrderDetailsUiState.OrderDetailsData -> viewState.apply {
            update(
                OrderDetailsViewState.State.ORDER_DETAILS,
                order = data.order,
                cancelable = data.cancelable,
                config = data.config
            )
        }
        is OrderDetailsUiState.Empty -> viewState.apply {
            update(OrderDetailsViewState.State.ERROR)
        }
    }

    /**
     * Any exception is printed, logged and turned into null, so loadOrder continues instead of
     * failing the liveData block.
     */
    suspend fun fetchOrderDetails(extOrderNumber: String?): OrderDetails? {
        return try {
            mobileService.getOrderDetails(extOrderNumber)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logException(e)
            null
        }
    }

    fun openOlive(oliveConfig: OliveConfig) {
        service.trackEvent(LaunchOliveEvent())
        post(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
    }

    /**
     * Does nothing until viewState holds an order with an order number; otherwise it forwards the
     * cache flag in a FetchDataForOrders event.
     */
    fun postCancellationEvent(shouldUpdateCache: Boolean) {
        viewState.order?.orderNumber?.let { orderNumber ->
            dispatch(OrderAction.FetchDataForOrders(orderNumber, shouldUpdateCache))
        }
    }

    /**
     * Runs only after items were loaded once: it marks them SHIMMERING, re-requests with the cache
     * flag set, then reloads details when extOrderNumber is known.
     */
    override fun onResume(owner: LifecycleOwner) {
        val items = viewState.orderItems
        if (items != null) {
            viewState.update(viewState.state, orderItems = items.copy(OrderItemsState.SHIMMERING))
            postCancellationEvent(true)
            viewState.order?.extOrderNumber?.let {
                viewModelScope.launch { LoadOrderDetailsAction(this@ZensaLixViewModel, it) }
            }
        }
    }

    override fun getNavigationTarget(): Screen2 = LockerDetailsScreen()
}
