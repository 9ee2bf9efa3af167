/*
 * Keeps the home screen's UI state in a state flow and rebuilds it from the app store, the
 * session, the login provider and remote config. When the view model is created, it subscribes to
 * the store. The subscription block pairs each selector with a handler bound to this view model,
 * then calls updateState. Events travel through a channel that is exposed as a flow. launchAction
 * sends an event on a channel from within the view model's coroutine scope.
 */
package app.home

import analytics2.Screen2
import app.home.analytics.HomePageAnalyticsContext
import app.data2.CncDataSource
import app.data2.PickUpNotifier
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import app.ui2.BaseViewModel
import auth.session2.AuthSession
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class CheckoutViewModel(
    val countdownRepository: PickUpNotifier,
    val localAppData: CustomerSession,
    appStore: Store2,
    val listRepository: ListRepository,
    private val loginProvider: AuthSession,
    private val appConfig: RefurbishedStoresProvider,
    val localzDataSource: CncDataSource,
    val shoppingTrolleyManager: ProductQuantityController
) : BaseViewModel(appStore) {

    var refreshJob: Job? = null
    var submitJob: Job? = null
    /**
     * The channel is built with the default rendezvous capacity, so a send suspends until a
     * collector takes the event.
     */
    val actionChannel = Channel<HomeEvent>()

    /**
     * Because it comes from receiveAsFlow, each event reaches only one collector, even when
     * several collect at once.
     */
    @JvmField
    val actionFlow = actionChannel.receiveAsFlow()

    val mutableState = MutableStateFlow(HomeUiState())
    val state = mutableState.asStateFlow()

    init {
        // Whatever subscribe returns is stored in clearCallback. The block binds each selector to
        // a handler for this view model, and it ends by rebuilding the UI state.
        clearCallback = appStore.subscribe {
            select(GroupFieldSelector, OrderStateUpdate(this@CheckoutViewModel, appStore))
            select(ListItemsSelector, ClearBarcodeUpdate(this@CheckoutViewModel, appStore))
            select(OrderListSelector, OrderNumberUpdate(this@CheckoutViewModel, appStore))
            select(ReadDisplayText, OrderNumberSetter(this@CheckoutViewModel, appStore))
            select(OrderNumberGetter, RefreshAction(this@CheckoutViewModel))
            select(
                StateFieldSelector(),
                BottomSheetStateUpdater(this@CheckoutViewModel)
            )
            select(ItemSelector, FlagSyncUpdater(this@CheckoutViewModel))
            select(DataFieldSelector, DisplayFlagSyncUpdater(this@CheckoutViewModel))
            select(BFieldSelector, BFlagSyncUpdater(this@CheckoutViewModel))
            select(AFieldSelector, ItemFlagSyncUpdater(this@CheckoutViewModel))
            select(EFieldSelector, ContactFlagSyncUpdater(this@CheckoutViewModel))
            select(HeaderTextSelector, CampaignTilesLoader(this@CheckoutViewModel))
            updateState()
        }
    }

    fun updateState() {
        // The login status and the store are read once, before the loop, so every retry uses the
        // same values.
        val isLoggedIn = loginProvider.isLoggedIn()
        val appData = localAppData
        val store = appData.getSelectedStore()
        // Retries until the state is replaced without a concurrent change
        do {
            val current = mutableState.value
            // The sheet shows only when the flag is already set and the user is logged in. If the
            // flag is true but the user is logged out, the sheet is Hidden and the flag becomes
            // false, so the sheet stays hidden after a later login.
            val showBottomSheet = current.showRewardsVoucherEarnedBottomSheet && isLoggedIn
            val updated = current.copy(
                userName = appData.getStoreId(),
                currentOrder = appStore.state.ordersState.cdxOrders.firstOrNull(),
                isLoggedIn = isLoggedIn,
                selectedStore = store,
                homeConfig = appConfig.homeTilesProvider,
                ordersConfig = appConfig.ordersProvider.getOrdersConfig(),
                bottomSheetState = if (showBottomSheet) AppModalBottomSheetValue.Visible else AppModalBottomSheetValue.Hidden,
                showRewardsVoucherEarnedBottomSheet = showBottomSheet
            )
        } while (!mutableState.compareAndSet(current, updated))
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled once the view model is cleared.
     */
    fun launchAction(
        eventSender: Channel<HomeEvent>,
        event: HomeEvent,
    ) = viewModelScope.launch { HomeEventSender(eventSender, event)() }

    /**
     * Each call returns a new HomePageAnalyticsContext.
     */
    override fun getNavigationTarget(): Screen2 = HomePageAnalyticsContext()
}
