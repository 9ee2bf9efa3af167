/*
 * Drives the pickup-details screen by subscribing to the app store's orders state, so that each
 * change has StateChangeHandler reload the order being shown. Reloads dispatch FetchDataForOrders
 * events, and handleEvent answers each one with LiveData that runs updateOrderState. That method
 * finds the order in the store, reuses or refetches its item details, stores them on viewState and
 * emits Empty or OrderDetailsData for reduce to apply. viewState is one mutable object shared by
 * reduce, onResume, updateOrderState and the FAQ load in init.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.data2.CncDataSource
import app.data2.PickUpNotifier
import app.analytics.events2.LaunchOliveEvent
import app.orders.util.isPickupXOrder
import app.remoteconfig.RefurbishedStoresProvider
import api.CountdownService
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import app.state.selectors
import app.edr.action.ClickCollectAction as AppAction
import analytics2.Screen2
import logging.Logger
import kotlinx.coroutines.launch
import zalbetia.FormActionsListener
import base.EventDispatcher
import base.ViewState
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository.FaqType
import nz.co.ixletro.clickcollect.common.exceptions.OrderStateDataMissMatchException
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState
import screens.OrdersPickupConfirmationScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import app.data2.OperationResult
import logging.logError
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class PickupDetailsViewModel(
    @JvmField val countdownRepository: PickUpNotifier,
    @JvmField val mobileService: CountdownService,
    @JvmField val localzDataManager: CncDataSource,
    @JvmField val feedbackManager: FormActionsListener,
    @JvmField val appConfig: RefurbishedStoresProvider,
    @JvmField val fsLegalDocsRepository: FsLegalDocsRepository,
    @JvmField val localDataManager: LocalDataManager,
    appStore: Store2,
) : EventDispatcher<OrderAction, OrderDetailsUiState>(appStore), DefaultLifecycleObserver {

    override fun getState(): ViewState = viewState

    /**
     * Both branches change the single viewState and return that same instance, so getState and
     * reduce always hand back one object.
     */
    override fun reduce(data: OrderDetailsUiState): ViewState {
        return when (data) {
            is OrderDetailsUiState.Empty -> {
                // Empty is emitted when the order id is not found in the store's orders state.
                viewState.update(state = OrderDetailsViewState.State.ERROR)
                viewState
            }
            is OrderDetailsUiState.OrderDetailsData -> {
                viewState.update(
                    state = OrderDetailsViewState.State.ORDER_DETAILS,
                    order = data.order,
                    cancelable = data.cancelable,
                    config = data.config
                )
                viewState
            }
        }
    }

    /** The running check-in; a new check-in cancels it first. */
    var checkInJob: Job? = null

    /**
     * Tells the store the customer has arrived for a PickupX order; a failure is logged.
     */
    suspend fun arrived(order: CdxOrder) {
        // The notifier's second argument is null; every result is collected, but only failures are
        // logged.
        countdownRepository.notifyArrived(order, null).collect { result ->
            if (result is OperationResult.Failure) result.error.logError()
        }
    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, and init reads viewState.
     */
    @JvmField
    val viewState: OrderDetailsViewState = OrderDetailsViewState(
        appConfig.ordersProvider.getOrdersConfig(),
        appConfig.homeTilesProvider.oliveConfig
    )

    init {
        // Each orders-state change invokes StateChangeHandler, which reloads the order from cached
        // items and posts the current loading flag.
        subscription = appStore.selectors {
            select(AppStateSelector, StateChangeHandler(this@PickupDetailsViewModel))
        }
        // Shows loading from the start; the next state change posts the real loading status.
        post(OrderAction.Loading(true))
        appStore.dispatch(AppAction.ResetBasket)
        viewModelScope.launch {
            runCatching {
                // Keeps the current screen state and only adds the FAQs; on failure the error is
                // logged and update is not called.
                viewState.update(state = viewState.state, faqs = fsLegalDocsRepository.getFaqs(FaqType.CHANGE_ORDER))
            }.onFailure {
                Logger.logError(it)
            }
        }
    }

    override fun getNavigationTarget(): Screen2 = OrdersPickupConfirmationScreen()

    /**
     * Any exception from the service is logged and turned into null, so callers build OrderItems
     * from null details rather than failing.
     */
    suspend fun fetchOrderDetails(extNo: String?): OrderDetails? {
        return try {
            mobileService.getOrderDetails(extNo)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError(e)
            null
        }
    }

    /**
     * Only FetchDataForOrders produces values; for any other event the returned LiveData never
     * emits.
     */
    override fun handleEvent(event: OrderAction): LiveData<OrderDetailsUiState> = liveData {
        if (event is OrderAction.FetchDataForOrders) {
            updateOrderState(this@PickupDetailsViewModel, this, event.orderId, event.useCachedOrderItems)
        }
    }

    fun launchOlive(oliveConfig: OliveConfig) {
        service.trackEvent(LaunchOliveEvent())
        post(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
    }

    /**
     * Does nothing until an order is shown or when it lacks an order number; loadData true
     * refetches details, false reuses the cached items.
     */
    fun reloadOrder(loadData: Boolean) {
        val order = viewState.order ?: return
        val extNo = order.orderNumber ?: return
        dispatch(OrderAction.FetchDataForOrders(extNo, loadData))
    }

    /**
     * Items are only present after an earlier load, so this runs when the screen comes back, not
     * on first display.
     */
    override fun onResume(owner: LifecycleOwner) {
        val items = viewState.orderItems

        if (items != null) {
            // Marks the existing items as shimmering while fresh details are fetched.
            viewState.update(
                state = viewState.state,
                orderItems = items.copy(state = OrderItemsState.SHIMMERING)
            )

            reloadOrder(true)
            // The direct fetch below is keyed by extOrderNumber, while reloadOrder uses
            // orderNumber.
            val orderId = viewState.order?.extOrderNumber
            if (orderId != null) {
                viewModelScope.launch {
                    val details = fetchOrderDetails(orderId)
                    viewState.update(
                        state = viewState.state,
                        orderItems = OrderItems(details.toOrderItemState, details)
                    )
                }
            }
        }
    }

    companion object {

        @JvmStatic
        suspend fun updateOrderState(
            model: PickupDetailsViewModel,
            scope: LiveDataScope<OrderDetailsUiState>,
            orderDetailsId: String,
            useCache: Boolean
        ) {
            // Reads the store's current state directly instead of using the value passed to the
            // selector.
            val systemState = model.appStore.state.ordersState
            val order = systemState.findCdxOrder(orderDetailsId)

            if (order == null) {
                scope.emit(OrderDetailsUiState.Empty)
                return
            }

            // Cached items are reused as they are; otherwise the details are fetched again,
            // even when the fetch fails and yields no details.
            val items = when (useCache) {
                // May be null if no items were loaded yet; the cancellable flag below then becomes
                // false.
                true -> model.viewState.orderItems
                false -> {
                    val details = model.fetchOrderDetails(order.extOrderNumber)
                    OrderItems(details.toOrderItemState, details)
                }
            }

            // Saved before emitting so onResume and later cached reloads see these items.
            model.viewState.update(state = model.viewState.state, orderItems = items)

            // Cancellable is true only when the details say so; null items, null details or null
            // isCancellable all give false.
            scope.emit(
                OrderDetailsUiState.OrderDetailsData(
                    order,
                    Int.MIN_VALUE,
                    model.appConfig.ordersProvider.getOrdersConfig(),
                    items?.orderDetails?.isCancellable == true,
                )
            )

            val isCancelable = items?.orderDetails?.isCancellable == true
            // For example, a confirmed PickupX order whose details report isCancellable false is
            // logged as a mismatch; the state already emitted is unchanged.
            if (order.isPickupXOrder()
                && order.pickUpX_isConfirmed()
                && !isCancelable
            ) {
                val message = "Order state and cancelable state doesn't match" +
                    " extOrderNumber: ${order.extOrderNumber}" +
                    " cancelable: $isCancelable"
                Logger.logError(OrderStateDataMissMatchException(message))
            }
        }
    }

}
