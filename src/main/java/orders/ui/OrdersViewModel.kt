/*
 * Drives the orders pickup screen by subscribing to the app store and copying orders and loading
 * status into one MutableStateFlow, which is exposed read-only as uiState. One-off events such as
 * GoBack travel separately through a channel exposed as events. The suspend methods call the
 * check-in and pickup-notifier sources, and their results dispatch store actions, change the
 * bottom-sheet fields or are logged. init subscribes first and only then dispatches ResetBasket.
 */
package orders.ui

import analytics2.Screen2
import androidx.lifecycle.viewModelScope
import app.data2.CncDataSource
import app.data2.OperationResult
import app.data2.PickUpNotifier
import app.edr.action.ClickCollectAction
import logging.Logger2
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import app.ui2.BaseViewModel
import eta.tracking.TrackToEtaData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class OrdersViewModel(
    private val countdownRepository: PickUpNotifier,
    private val localAppData: CustomerSession,
    private val localzDataManager: CncDataSource,
    private val appConfig: RefurbishedStoresProvider,
    appStore: Store2
) : BaseViewModel(appStore) {

    override fun getNavigationTarget() = Screen2.Orders()

    internal var job: Job? = null
    /**
     * Default capacity is rendezvous, so each send waits for a receiver, and receiveAsFlow hands
     * each event to exactly one collector.
     */
    private val eventChannel = Channel<OrdersPickupEvent>()
    val events: Flow<OrdersPickupEvent> = eventChannel.receiveAsFlow()

    /**
     * Launched in viewModelScope so callers need not suspend; the send stays pending until events
     * is collected and is cancelled with the scope.
     */
    fun sendEvent(event: OrdersPickupEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    /**
     * Starts with empty lists and the current orders config; the store subscription later
     * overwrites orders, config and loading.
     */
    internal val uiStateFlow = MutableStateFlow(
        OrdersPickupUiState(
            emptyList<CdxOrder>(),
            emptyList<TrackToEtaData>(),
            appConfig.ordersProvider.getOrdersConfig(),
            true,
            false,
            false,
            false,
            false,
            false,
            AppModalBottomSheetValue.Hidden
        )
    )
    val uiState = uiStateFlow.asStateFlow()

    init {
        // The subscription result is kept in clearCallback, inherited from BaseViewModel.
        clearCallback = appStore.subscribe {
            select(OrderFieldSelector) {
                // job is overwritten on every run, so it refers only to the latest launch; the
                // sheet sync is skipped while there are no orders.
                job = viewModelScope.launch {
                    if(appStore.state.ordersState.cdxOrders.isNotEmpty()) {
                        SyncSheetStateLambda(appStore, this@OrdersViewModel)(Unit)
                    }
                }
            }
            select(OrderFieldSelectorB) {
                // True only while the fetch state is OperationResult.Loading; any other state
                // clears it.
                val loading =
                    appStore.state.ordersState.fetchOrdersResponseState == OperationResult.Loading
                uiStateFlow.update {
                    it.copy(
                        isLoading = loading
                    )
                }
            }

            select(OrdersSelector) {
                var ord = appStore.state.ordersState.cdxOrders
                // An empty list sends GoBack and is still written to the UI state as is.
                if (ord.isEmpty()) {
                    sendEvent(OrdersPickupEvent.GoBack)
                } else {
                    // Ascending by pickupStart; e.g. starts 10:00, missing, 12:00 with the
                    // comparator made at 11:00 sort as 10:00, missing, 12:00.
                    ord = appStore.state.ordersState.cdxOrders.sortedWith(PickupStartComparator()).toMutableList()
                }
                // Config is read again on every order change, so the state carries its current
                // value.
                uiStateFlow.update {
                    it.copy(
                        orders = ord,
                        ordersConfig = appConfig.ordersProvider.getOrdersConfig()
                    )
                }
            }
        }
        appStore.dispatch(ClickCollectAction.ResetBasket)
    }

    /**
     * Clears the flag and the sheet state together so they stay in step.
     */
    fun hideBottomSheet() {
        uiStateFlow.update {
            it.copy(
                showWhereIsMyOrderBottomSheet = false,
                bottomSheetState = AppModalBottomSheetValue.Hidden
            )
        }
    }

    /**
     * Success resets the basket in the store, Failure is only logged, and any other result is
     * ignored.
     */
    suspend fun checkInOrder(id: String, storeId: String) {
        val result = localzDataManager.checkinOrder(id, storeId)
        if (result is OperationResult.Success<*>) {
            appStore.dispatch(ClickCollectAction.ResetBasket)
        } else if (result is OperationResult.Failure) {
            Logger2.logErrorWithMessage(result.error, "Error checking in order")
        }
    }

    /**
     * On each Success the sheet with the D2B hint is shown and the basket cleared, but only for
     * DIRECT2BOOT orders when isFirstLaunch is false; Failure hides the sheet and logs.
     */
    suspend fun notifyFifteenMinutesAway(order: CdxOrder) {
        countdownRepository.notifyFifteenMinutesAway(order).collect { result ->
            if (result is OperationResult.Success<*>) {
                val cdxOrderType = order.cdxOrderType
                val firstLaunch = localAppData.isFirstLaunch()
                if (cdxOrderType == CdxOrderType.DIRECT2BOOT && !firstLaunch) {
                    uiStateFlow.update {
                        it.copy(
                            bottomSheetState = AppModalBottomSheetValue.Visible,
                            showD2bFirstTimeHint = true
                        )
                    }
                    localAppData.clearBasket()
                }
            } else if (result is OperationResult.Failure) {
                hideBottomSheet()
                Logger2.logError(result.error)
                result.error.printStackTrace()
            }
        }
    }

    /**
     * Passes null as the second argument; only Failure emissions are acted on, and Success is
     * ignored.
     */
    suspend fun notifyArrived(order: CdxOrder) {
        countdownRepository.notifyArrived(order, null).collect { result ->
            if (result is OperationResult.Failure) {
                hideBottomSheet()
                Logger2.logError(result.error)
                result.error.printStackTrace()
            }
        }
    }
}
