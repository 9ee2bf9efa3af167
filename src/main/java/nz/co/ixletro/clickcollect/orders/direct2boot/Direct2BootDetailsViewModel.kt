/*
 * Backs the Direct to Boot order details screen by turning order actions into UI state and
 * reducing that state into one shared viewState. Changes to the store's order list lead to a new
 * fetch request for the order on screen, along with a loading flag. loadOrderState looks the order
 * up in the store, then either reuses or fetches its item details and emits order data or Empty.
 * On resume, items that were already loaded are marked shimmering and both the order and its
 * details are fetched again. Arrival and fifteen-minutes-away notices are sent in viewModelScope.
 */
package nz.co.ixletro.clickcollect.orders.direct2boot

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import analytics2.Screen2
import logging.Logger2
import api.CountdownService
import app.data2.OperationResult
import app.data2.PickUpNotifier
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import app.analytics.events2.LaunchOliveEvent
import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.UnhandledElseCaseException
import direct2boot.details.loadChangeOrderFaq
import direct2boot.details.notifyFifteenMinutesAway
import direct2boot.details.loadOrderDetails
import direct2boot.details.handleAction
import direct2boot.details.notifyArrived
import zalbetia.FormActionsListener
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import nz.co.ixletro.clickcollect.orders.direct2boot.analytics.DetailsScreen
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState
import orders.ui.OrderNotification
import base.Data
import events.Event
import base.EventDispatcher
import base.ViewState

class Direct2BootDetailsViewModel(
  private val mobileService: CountdownService,
  val pickUpNotifier: PickUpNotifier,
  val feedbackManager: FormActionsListener,
  val appConfig: RefurbishedStoresProvider,
  val fsLegalDocsRepository: FsLegalDocsRepository,
  val localDataManager: LocalDataManager,
  val customerSession: CustomerSession,
  appStore: Store2,
) : EventDispatcher<Event, Data>(appStore), DefaultLifecycleObserver {

  /**
   * Built once from the orders config and oliveConfig; reduce, loadOrderState and onResume all
   * update this same instance rather than replacing it.
   */
  val viewState = OrderDetailsViewState(appConfig.ordersProvider.getOrdersConfig(), appConfig.homeTilesProvider.oliveConfig)
  override fun getState() = viewState

  init {
    MutableLiveData<Any>()
    // The block is tied to ItemsSelector, which reads the store's cdxOrders. It asks for the shown
    // order again with the cache allowed, and posts Loading true only while
    // fetchOrdersResponseState is OperationResult.Loading.
    subscription = appStore.subscribe {
      select(ItemsSelector) {
        requestOrderUpdate(false)
        post(OrderAction.Loading(appStore.state.ordersState.fetchOrdersResponseState is OperationResult.Loading))
      }
    }
    // Posted before any data arrives, so the screen starts in its loading state.
    post(OrderAction.Loading(true))
    appStore.dispatch(ClickCollectAction.ResetBasket)
    viewModelScope.launch { loadChangeOrderFaq() }
  }

  override fun handleEvent(event: Event): LiveData<Data> =
    liveData { handleAction(this, event as OrderAction) }

  /**
   * Data must be an OrderDetailsUiState; any other type fails the cast and throws.
   */
  override fun reduce(data: Data): ViewState {
    when (val uiState = data as OrderDetailsUiState) {
      is OrderDetailsUiState.OrderDetailsData -> with(uiState) {
        viewState.update(
          OrderDetailsViewState.State.ORDER_DETAILS,
          order = order,
          cancelable = cancelable,
          config = config
        )
      }
      is OrderDetailsUiState.Empty -> {
        viewState.update(OrderDetailsViewState.State.ERROR)
      }
    }
    return viewState
  }

  companion object {
    suspend fun loadOrderState(
      model: Direct2BootDetailsViewModel,
      emitter: LiveDataScope<in OrderDetailsUiState>,
      orderId: String,
      fetchFromViewState: Boolean
    ) {
      val state = model.appStore.state
      val order: CdxOrder? = state.ordersState.findCdxOrder(orderId)

      // An order missing from the store is emitted as Empty, which reduce turns into the ERROR
      // state.
      if (order == null) {
        emitter.emit(OrderDetailsUiState.Empty)
        return
      }

      // When fetchFromViewState is true, the cached items are reused and may be null. Otherwise a
      // network fetch runs, and a failed fetch returns null that is still wrapped in OrderItems.
      val orderDetails = if (fetchFromViewState) model.viewState.orderItems
      else model.fetchOrderDetails(order.extOrderNumber).let { OrderItems(it.toOrderItemState, it) }

      model.viewState.update(state = model.viewState.state, orderItems = orderDetails)
      val config = model.appConfig.ordersProvider.getOrdersConfig()

      // Counts as cancelable only when isCancellable is exactly true, so null items or null
      // details mean not cancelable.
      val cancelable = orderDetails?.orderDetails?.isCancellable == true
      emitter.emit(OrderDetailsUiState.OrderDetailsData(order, Int.MIN_VALUE, config, cancelable))
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    // Acts only when items were loaded earlier; a resume before the first load does nothing.
    with(viewState.orderItems) {
      if (this != null) {
        val newItems = this.copy(state = OrderItemsState.SHIMMERING)
        viewState.update(
          state = viewState.state,
          orderItems = newItems
        )

        // ignoreCache is true here so that returning to the screen fetches fresh data.
        requestOrderUpdate(true)
        viewState.order?.extOrderNumber?.let { extOrderNo ->
          viewModelScope.launch { loadOrderDetails(extOrderNo) }
        }
      }
    }
  }

  /**
   * Any exception is logged and becomes null, so callers see a failed fetch the same way as having
   * no details.
   */
  suspend fun fetchOrderDetails(orderNumber: String?): OrderDetails? {
    return try {
      mobileService.getOrderDetails(orderNumber)
    } catch (e: Exception) {
      e.printStackTrace()
      Logger2.logError(e)
      null
    }
  }

  fun launchOlive(oliveConfig: OliveConfig) {
    service.trackEvent(LaunchOliveEvent())
    post(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
  }

  fun handleOrderType(orderType: OrderNotification, orderId: Int?) {
    when (orderType) {
      is OrderNotification.PickUpXIAmHereNotify -> viewModelScope.launch {
        notifyArrived(orderType.order, orderId)
      }
      is OrderNotification.PickUpX15MinNotify -> viewModelScope.launch {
        notifyFifteenMinutesAway(orderType.order)
      }
      else -> Logger2.logMessage(UnhandledElseCaseException.toString())
    }
  }

  /**
   * Does nothing until viewState holds an order with an orderNumber, so store updates that arrive
   * before then trigger no fetch.
   */
  fun requestOrderUpdate(ignoreCache: Boolean) {
    viewState.order?.orderNumber?.let {
      dispatch(OrderAction.FetchDataForOrders(it, ignoreCache))
    }
  }

  override fun getNavigationTarget(): Screen2 = DetailsScreen()
}
