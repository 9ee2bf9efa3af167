package nz.co.ixletro.clickcollect.orders.locker

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.edr.action.ClickCollectAction
import analytics.Screen
import base.EventDispatcher
import base.ViewState
import config.AppConfig
import app.data2.CncDataSource
import data.LoadStatus
import app.analytics.events2.LaunchOliveEvent
import feedback.FeedbackManager
import livedata.LiveDataBuilder
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.zensalix.HandleEventAction
import app.zensalix.LoadFaqsAction
import app.zensalix.LoadOrderDetailsAction
import logging.Logger
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState
import remote.MobileService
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

internal class ZensaLixViewModel(
    private val mobileService: MobileService,
    private val localzDataManager: CncDataSource,
    private val feedbackManager: FeedbackManager,
    private val appConfig: AppConfig,
    private val fsLegalDocsRepository: FsLegalDocsRepository,
    private val localDataManager: LocalDataManager,
    appStore: Store
) : EventDispatcher<OrderAction, OrderDetailsUiState>(appStore), DefaultLifecycleObserver {

    private val viewState = OrderDetailsViewState(appConfig.ordersProvider.get(), appConfig.homeTilesProvider.get())

    init {
        // Refresh the order and the loading flag whenever the orders in the store change
        subscription = appStore.subscribe {
            // Each change re-requests the order with fresh details (false) and takes the loading
            // flag from the orders status.
            select(LockerStateSelector.SELECTOR) {
                postCancellationEvent(false)
                postEvent(OrderAction.Loading(store.state.ordersState.status is LoadStatus.Loading))
            }
        }
        // Loading shows before the basket reset and the FAQ load start.
        postEvent(OrderAction.Loading(true))
        appStore.dispatch(ClickCollectAction.ResetBasket)
        viewModelScope.launch(block = LoadFaqsAction(this))
    }

    suspend fun loadOrder(
        liveData: LiveDataScope<OrderDetailsUiState>,
        extOrderNumber: String,
        shouldUpdateCache: Boolean
    ) {
        val order: CdxOrder? = store.state.ordersState.findOrder(extOrderNumber)

        // An order missing from the store becomes Empty, which reduce turns into the ERROR state.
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

        viewState.update(viewState.state, orderItems = orderItems)

        // Read on every load, so a config changed since construction is used here.
        val config: OrdersConfig = appConfig.ordersProvider.get()
        // Cancelable falls back to false when there are no items or no details, as after a failed
        // fetch.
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
        LiveDataBuilder.build(HandleEventAction(event, this))

    override fun reduce(data: OrderDetailsUiState): ViewState = when (data) {
        is OrderDetailsUiState.OrderDetailsData -> viewState.apply {
            update(
                OrderDetailsViewState.State.ORDER_DETAILS,
                order = data.order,
                cancelable = data.cancelable,
                ordersConfig = data.config
            )
        }
        is OrderDetailsUiState.Empty -> viewState.apply {
            update(OrderDetailsViewState.State.ERROR)
        }
    }

    /**
     * Any exception is logged and turned into null, so loadOrder carries on without details
     * instead of failing.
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
        analytics().trackEvent(LaunchOliveEvent())
        postEvent(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
    }

    /**
     * Does nothing until viewState holds an order with an order number.
     */
    fun postCancellationEvent(shouldUpdateCache: Boolean) {
        viewState.order?.orderNumber?.let { orderNumber ->
            dispatchEvent(OrderAction.FetchDataForOrders(orderNumber, shouldUpdateCache))
        }
    }

    /**
     * Runs only when items were loaded before: they show as shimmering, the order is re-requested
     * reusing cached items, and details are fetched again.
     */
    override fun s(owner: LifecycleOwner) {
        val items = viewState.orderItems
        if (items != null) {
            viewState.update(viewState.state, orderItems = items.copy(OrderItemsState.SHIMMERING))
            postCancellationEvent(true)
            viewState.order?.extOrderNumber?.let {
                viewModelScope.launch(block = LoadOrderDetailsAction(this, it))
            }
        }
    }

    override fun screen(): Screen = LockerDetailsScreen()
}
