package nz.co.ixletro.clickcollect.main.mainscreen

import app.edr.action.ClickCollectAction.RefreshUserOrders
import androidx.lifecycle.viewModelScope
import auth.session2.AuthSession
import base.EventDispatcher
import base.ViewState
import app.data2.CncDataSource
import app.event.AppEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.bottomnav.BottomNavUiState
import app.bottomnav.NavItem
import app.topbar.AppTopBarAction
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import app.shop.state.ShopStoreHolder
import app.topbar.AppTopBarOlsPageConfig
import app.shop.state.WebShopUrls
import app.state.Store2
import app.state.selectors
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.analytics.events2.NavigationEvent

/**
 * Holds the main screen's tab bar state and turns app events into one-shot screen events.
 */
class MainScreenViewModel(
    val localDataManager: LocalDataManager,
    private val localzDataSource: CncDataSource,
    private val loginProvider: AuthSession,
    val webShopUrls: WebShopUrls,
    appStore: Store2,
) : EventDispatcher<MainScreenEvent, AppEvent>(appStore) {

    val eventHolder: LiveData<MainScreenEvent>
        get() = events

    /**
     * Screen events give no data: the view state stays the tab bar state.
     */
    override fun getState(): ViewState = uiState.value

    override fun handleEvent(event: MainScreenEvent): LiveData<AppEvent> = MutableLiveData()

    override fun reduce(data: AppEvent): ViewState = uiState.value

    /**
     * Starts with Home selected and five tabs in this fixed order. isLoggedIn is read from the
     * store once here, and a null value counts as false.
     */
    val uiState: MutableStateFlow<BottomNavUiState> = MutableStateFlow(
        BottomNavUiState(
            appStore.state.customerState.isLoggedIn == true,
            false,
            NavItem.HomeItem.HOME,
            listOf(
                NavItem.HomeItem.HOME,
                NavItem.ShopItem.SHOP,
                NavItem.RewardsItem.REWARDS,
                NavItem.SpecialsItem.SPECIALS,
                NavItem.MoreItem.MORE,
            )
        )
    )

    val uiStateFlow: StateFlow<BottomNavUiState> = uiState.asStateFlow()

    val signedInState = MutableStateFlow(false)
    val pendingState = MutableStateFlow(false)

    // True while either flag is set; drives hideBottomNav
    private val combinedFlag = combine(pendingState, signedInState) { pending, signedIn -> pending || signedIn }

    /**
     * The returned function, if any, unregisters these selectors. It is called from onCleared.
     */
    private val onCleanup: (() -> Unit)? = appStore.selectors {
        select(SelectRewardsState, LaunchSsuFlow(this@MainScreenViewModel))
        select(SelectErrorMessage, UpdateNotificationState(this@MainScreenViewModel, appStore))
        select(SelectCartSummary, CheckPickupNotificationPermission(this@MainScreenViewModel))
        select(SelectUserState, ShowDirect2BootIfEnabled(this@MainScreenViewModel, appStore))
    }

    // A null store state or a null fullScreen counts as false. Removed again in onCleared.
    private val shopStoreListener: (AppTopBarOlsPageConfig?) -> Unit = { signedInState.value = it?.fullScreen == true }

    init {
        ShopStoreHolder.store.listeners.add(shopStoreListener)

        // Collected in viewModelScope, so it stops when the view model is cleared. Both flags
        // start false, so the first value sent is false.
        viewModelScope.launch {
            combinedFlag.collect(StateSink(this@MainScreenViewModel))
        }
    }

    private class StateSink(val owner: MainScreenViewModel) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            owner.uiState.update {
                it.copy(hideBottomNav = value)
            }
        }
    }

    fun onAppEvent(event: AppEvent) {
        // Every refresh reloads orders and returns to Home. Other events are ignored.
        if (event is AppEvent.Refresh) {
            appStore.dispatch(RefreshUserOrders)
            post(MainScreenEvent.NavigateToHome)
        }
    }


    override fun onCleared() {
        super.onCleared()
        // A null onCleanup means there is nothing to unregister.
        onCleanup?.invoke()
        ShopStoreHolder.store.listeners.remove(shopStoreListener)
    }

    fun onTabSelected(activeTabItem: RewardsTabItem) {
        post(MainScreenEvent.NavigateToRewards(tabItem = activeTabItem))
    }

    /**
     * Top bar taps reach the screen as a main screen event, handled there against the shop tab.
     */
    fun onAppTopBarEvent(appTopBarEvent: AppTopBarAction) {
        post(MainScreenEvent.HandleAppTopBarEvent(appTopBarEvent))
    }

    fun openUrl(url: String) {
        post(MainScreenEvent.NavigateToShopUrl(url))
    }

    fun onHomeClicked() {
        service.trackEvent(NavigationEvent.OnlineShopping(EventSource.Home))
        post(MainScreenEvent.NavigateToLogin)
    }
}
