package nz.co.ixletro.clickcollect.orders.direct2boot

import androidx.lifecycle.b0_2
import androidx.lifecycle.i_2
import androidx.lifecycle.j_2
import androidx.lifecycle.t_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x_2
import coroutines.CoroutineLauncher
import livedata.LiveDataBuilder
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
import direct2boot.details.LoadChangeOrderFaqCoroutine
import direct2boot.details.LoadOrderCoroutine
import direct2boot.details.LoadOrderDetailsCoroutine
import direct2boot.details.ActionHandlerCoroutine
import direct2boot.details.RefundCoroutine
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
  private val countdownRepository: PickUpNotifier,
  private val feedbackManager: FormActionsListener,
  private val appConfig: RefurbishedStoresProvider,
  private val fsLegalDocsRepository: FsLegalDocsRepository,
  private val localDataManager: LocalDataManager,
  private val localAppData: CustomerSession,
  appStore: Store2,
) : EventDispatcher<Event, Data>(appStore), j_2 {

  private val viewState = OrderDetailsViewState(appConfig.ordersProvider.get(), appConfig.homeTilesProvider.get())
  override fun getState() = viewState

  init {
    b0_2<Any>()
    // Each selected items change requests an update that may use the cache, and the loading flag
    // mirrors whether the orders result is still Loading.
    subscription = appStore.subscribe {
      select(ItemsSelector) {
        requestOrderUpdate(false)
        send(OrderAction.Loading(store.state.ordersState.result is OperationResult.Loading))
      }
    }
    // Loading is shown before any order data arrives.
    send(OrderAction.Loading(true))
    appStore.dispatch(ClickCollectAction.ResetBasket)
    CoroutineLauncher.launch(viewModelScope, null, null, LoadChangeOrderFaqCoroutine(this, null), 3)
  }

  override fun handleEvent(event: Event): i_2 =
    LiveDataBuilder.build(ActionHandlerCoroutine(event as OrderAction, this, null))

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
      emitter: x_2,
      orderId: String,
      fetchFromViewState: Boolean
    ) {
      val state = model.store.state
      val order: CdxOrder? = state.ordersState.findOrder(orderId)

      // An order missing from the store is emitted as Empty, which reduce turns into the ERROR
      // state.
      if (order == null) {
        emitter.a(OrderDetailsUiState.Empty)
        return
      }

      // When true, the items already held in the view state are reused and no network call is
      // made.
      val orderDetails = if (fetchFromViewState) model.viewState.getItems()
      else model.fetchOrderDetails(order.extOrderNumber).let { OrderItems(it.toOrderItemState, it) }

      // Only the items are replaced; the current screen state is kept.
      model.viewState.update(state = model.viewState.getState(), items = orderDetails)
      val config = model.appConfig.ordersProvider.get()

      // Cancellation is offered only when details were loaded and report cancellable; a failed
      // fetch yields null and so false.
      val cancelable = orderDetails?.orderDetails?.isCancellable() == true
      emitter.a(OrderDetailsUiState.OrderDetailsData(order, Int.MIN_VALUE, config, cancelable))
    }
  }

  /**
   * This runs only once items are loaded: they are shown shimmering, then the order is refetched
   * bypassing the cache and its details reloaded.
   */
  override fun s(owner: t_2) {
    with(viewState.getItems()) {
      if (this != null) {
        val newItems = this.copy(state = OrderItemsState.SHIMMERING)
        viewState.update(
          state = viewState.getState(),
          items = newItems
        )

        requestOrderUpdate(true)
        viewState.getOrder()?.extOrderNumber?.let { extOrderNo ->
          CoroutineLauncher.launch(
            viewModelScope,
            null,
            null,
            LoadOrderDetailsCoroutine(this@Direct2BootDetailsViewModel, extOrderNo, null),
            3
          )
        }
      }
    }
  }

  /**
   * Returns null on any exception after logging it, so callers must treat null as details being
   * unavailable.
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
    analytics.trackEvent(LaunchOliveEvent())
    send(OrderAction.OpenUrlInChromeTab(oliveConfig.url))
  }

  /**
   * Only these two notification types start work; any other is just logged.
   */
  fun handleOrderType(orderType: OrderNotification, orderId: Int?) {
    when (orderType) {
      is OrderNotification.PickUpXIAmHereNotify -> CoroutineLauncher.launch(
        viewModelScope,
        null,
        null,
        RefundCoroutine(this, orderType.order, null),
        3
      )
      is OrderNotification.PickUpX15MinNotify -> CoroutineLauncher.launch(
        viewModelScope,
        null,
        null,
        LoadOrderCoroutine(this, orderType.order, orderId, null),
        3
      )
      else -> Logger2.logMessage(UnhandledElseCaseException.toString())
    }
  }

  /**
   * Does nothing until the view state holds an order with an order number.
   */
  fun requestOrderUpdate(ignoreCache: Boolean) {
    viewState.getOrder()?.orderNumber?.let {
      send(OrderAction.FetchDataForOrders(it, ignoreCache))
    }
  }

  override fun createEffectHandler() = DetailsScreen()
}
