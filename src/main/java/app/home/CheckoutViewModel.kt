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
import zb.l2_2
import androidx.lifecycle.viewModelScope

internal class CheckoutViewModel(
    private val countdownRepository: PickUpNotifier,
    private val localAppData: CustomerSession,
    appStore: Store2,
    private val listRepository: ListRepository,
    private val loginProvider: AuthSession,
    private val appConfig: RefurbishedStoresProvider,
    private val localzDataSource: CncDataSource,
    private val shoppingTrolleyManager: ProductQuantityController
) : BaseViewModel(appStore) {

    private var refreshJob: l2_2? = null
    private var submitJob: l2_2? = null
    private val actionChannel = bc.k_2.a(0, null, 7)

    @JvmField
    val actionFlow = cc.h_2.i(actionChannel)

    private val mutableState = cc.v0_2.a(HomeUiState())
    val state = cc.h_2.a(mutableState)

    init {
        // The handle is kept in clearCallback. The block runs the selectors in the order listed,
        // then rebuilds the UI state.
        clearCallback = appStore.subscribe {
            select(GroupFieldSelector, OrderStateUpdate(this@CheckoutViewModel, appStore))
            select(ReadJLambda, ClearBarcodeUpdate(this@CheckoutViewModel, appStore))
            select(ReadIDisplay, OrderNumberUpdate(this@CheckoutViewModel, appStore))
            select(ReadDisplayText, OrderNumberSetter(this@CheckoutViewModel, appStore))
            select(OrderNumberGetter, RefreshAction(this@CheckoutViewModel))
            select(
                StateFieldSelector,
                BottomSheetStateUpdater(this@CheckoutViewModel)
            )
            select(ItemSelector, FlagSyncUpdater(this@CheckoutViewModel))
            select(DataFieldSelector, DisplayFlagSyncUpdater(this@CheckoutViewModel))
            select(BFieldSelector, BFlagSyncUpdater(this@CheckoutViewModel))
            select(AFieldSelector, ItemFlagSyncUpdater(this@CheckoutViewModel))
            select(EFieldSelector, ContactFlagSyncUpdater(this@CheckoutViewModel))
            select(HeaderTextSelector, CampaignTilesLoader(this@CheckoutViewModel))
            // This runs after every select call in the same block.
            updateState()
        }
    }

    private fun updateState() {
        // These are read once, outside the retry loop, so every attempt uses the same login and
        // store values.
        val isLoggedIn = loginProvider.isLoggedIn()
        val appData = localAppData
        val store = appData.getSelectedStore()
        // Retries until the state is replaced without a concurrent change
        do {
            // The value is read again on each attempt, so a retry starts from the latest state.
            val current = mutableState.value
            // The sheet stays shown only while logged in. Logging out hides it and clears the
            // flag, so it does not come back on the next login.
            val showBottomSheet = current.showRewardsVoucherEarnedBottomSheet && isLoggedIn
            val updated = current.copy(
                userName = appData.getStoreId(),
                currentOrder = appStore.state.ordersState.orders.firstOrNull(),
                isLoggedIn = isLoggedIn,
                store = store,
                homeConfig = appConfig.homeTilesProvider,
                ordersConfig = appConfig.ordersProvider.getOrdersConfig(),
                bottomSheetState = if (showBottomSheet) AppModalBottomSheetValue.Visible else AppModalBottomSheetValue.Hidden,
                showRewardsVoucherEarnedBottomSheet = showBottomSheet
            )
        } while (!mutableState.e(current, updated))
    }

    /**
     * Uses viewModelScope, whose work is cancelled when the view model is cleared.
     */
    fun launchAction(
        eventChannel: bc.d_2,
        event: HomeEvent,
    ) = zb.h_2.b(viewModelScope, null, null, EventSendBlock(eventChannel, event, null), 3)

    override fun getNavigationTarget(): Screen2 = HomePageAnalyticsContext()
}
