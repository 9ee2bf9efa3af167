/*
 * Drives the delivery details screen for one order, given by orderId, and turns store state and
 * fetched order details into one shared OrderDetailsViewState. Events go through handleEvent into
 * HandleEventCoroutine, which emits OrderDetailsUiState values that reduce writes into that view
 * state. loadOrderItems finds the order in the app store, takes its items from the view state or
 * from mobileService, and emits either the details or Empty. On resume, items that are already
 * loaded are shown as shimmering, the refresh indicator is turned on and a reload is launched.
 */
package nz.co.ixletro.clickcollect.orders.delivery

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import analytics2.Screen2
import api.MobileService
import base.Data
import events.Event
import base.EventDispatcher
import base.ViewState
import app.remoteconfig.RefurbishedStoresProvider
import kotlinx.coroutines.launch
import app.delivery.details.HandleEventCoroutine
import app.delivery.details.LoadChangeOrderFaqsCoroutine
import app.delivery.details.LoadOrderCoroutine
import app.analytics.events2.LaunchOliveEvent
import zalbetia.FormActionsListener
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import logging.Logger
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import screens.DeliveryDetailsScreen
import app.state.Store2 as Store
import app.state.selectors
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState

class DeliveryDetailsViewModel(
    val mobileService: MobileService,
    val feedbackManager: FormActionsListener,
    val appConfig: RefurbishedStoresProvider,
    val fsLegalDocsRepository: FsLegalDocsRepository,
    appStore: Store,
    val localDataManager: LocalDataManager,
    val orderId: String
) : EventDispatcher<Event, Data>(appStore), DefaultLifecycleObserver {

    /**
     * Built once from the orders config and the olive config; reduce and updateOrderItems change
     * this same instance instead of replacing it.
     */
    val viewState = OrderDetailsViewState(
        appConfig.ordersProvider.getOrdersConfig(),
        appConfig.homeTilesProvider.oliveConfig
    )

    override fun getState(): ViewState = viewState

    init {
        // Any change to the order items or delivery state ends the refresh indicator
        subscription = appStore.selectors {
            select(OrderItemsSelector) {
                dispatch(OrderAction.OrderRefreshed(false))
            }

            select(DeliverySelector) {
                dispatch(OrderAction.OrderRefreshed(false))
            }
        }
        // Loading the change-order FAQs starts at construction, and viewModelScope cancels it when
        // the view model is cleared.
        viewModelScope.launch { LoadChangeOrderFaqsCoroutine(this@DeliveryDetailsViewModel)() }
    }

    override fun reduce(data: Data): ViewState {
        // Any Data that is not an OrderDetailsUiState makes this cast throw.
        val uiState = data as OrderDetailsUiState
        return when (uiState) {
            is OrderDetailsUiState.OrderDetailsData ->
                viewState.apply {
                    update(
                        state = OrderDetailsViewState.State.ORDER_DETAILS,
                        order = uiState.order,
                        eta = uiState.eta,
                        cancelable = uiState.cancelable
                    )
                }
            is OrderDetailsUiState.Empty ->
                viewState.apply { update(state = OrderDetailsViewState.State.ERROR) }
        }
    }

    override fun handleEvent(event: Event) = liveData<Data> { HandleEventCoroutine(this, event as OrderAction, this@DeliveryDetailsViewModel)() }

    // Emits the order details, either from the cached order items or freshly fetched ones
    suspend fun loadOrderItems(
        emitter: LiveDataScope<in OrderDetailsUiState>,
        useCachedOrderItems: Boolean
    ) {
        // If the order is not in the store, the load ends with Empty, which reduce turns into the
        // ERROR state.
        val cachedOrder = appStore.state.ordersState.findCdxOrder(orderId)
            ?: return emitter.emit(OrderDetailsUiState.Empty)

        // With useCachedOrderItems the current items are reused and may be null; otherwise a
        // failed fetch gives null details, which are still wrapped in OrderItems.
        val orderItems =
            if (useCachedOrderItems) viewState.orderItems
            else fetchOrderDetails(cachedOrder.extOrderNumber)
                .run { OrderItems(toOrderItemState, this) }
        // The items go into the view state before the emit, and the current screen state is kept.
        updateOrderItems(orderItems)

        val indexOfOrder = appStore.state.ordersState.getEtaForOrder(orderId)

        // Cancelable is true only when the items carry details whose isCancellable is true; null
        // items or null details count as false.
        emitter.emit(
            OrderDetailsUiState.OrderDetailsData(
                cachedOrder,
                indexOfOrder,
                appConfig.ordersProvider.getOrdersConfig(),
                orderItems?.orderDetails?.isCancellable == true
            )
        )
    }

    /**
     * Any exception from the request is logged and returned as null instead of being thrown on.
     */
    suspend fun fetchOrderDetails(orderNumber: String?): OrderDetails? = try {
        mobileService.fetchOrder(orderNumber)
    } catch (e: Exception) {
        e.printStackTrace()
        Logger.logError(e)
        null
    }

    fun updateOrderItems(items: OrderItems?) {
        viewState.update(state = viewState.state, orderItems = items)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Nothing happens until order items have been loaded once.
        viewState.orderItems?.run {
            updateOrderItems(copy(OrderItemsState.SHIMMERING))
            dispatch(OrderAction.OrderRefreshed(true))
            // The reload needs the external order number of the order already in the view state;
            // without it, the method stops here.
            val extOrderNumber = viewState.order?.extOrderNumber ?: return
            viewModelScope.launch { LoadOrderCoroutine(this@DeliveryDetailsViewModel, extOrderNumber)() }
        }
    }

    override fun getNavigationTarget(): Screen2 = DeliveryDetailsScreen()

    fun launchOlive(oliveConfig: OliveConfig) {
        // The analytics event is tracked before the URL action is posted.
        service.trackEvent(LaunchOliveEvent())
        post(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
    }
}
