package app.access

import app.coroutines2.CoroutineContextRegistry
import app.edr.action.ClickCollectAction
import app.edr.thunks.ActivateAllBoosts
import app.edr.thunks.ActivateBoost
import app.edr.thunks.ActivateBoostWithDescription
import app.store.BoostsObserver
import app.store.CardDetailsObserver
import app.store.CardObserver
import app.edr.thunks.DismissBoost
import app.store.LoadPage
import app.store.PointsObserver
import app.edr.thunks.RefreshBoosts
import app.event.AppEvent
import list.ListAction
import app.navigation.NavigationAction
import app.navigation.ScreenAction
import app.orders.FetchOrdersThunk
import app.orders.OrdersAction
import bl.b0_2
import signup.SignUpAction
import specials.LoadSpecialsMiddleware
import app.state.AppState
import app.state.ThunkRegistry
import app.trolley.RefreshTrolleyThunk
import app.trolley.TrolleyAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

/**
 * Directs actions to the appropriate handler.
 */
class ActionRouter(
    private val repositories: ThunkRegistry,
    private val orderService: CoroutineContextRegistry
) : (b0_2<AppState>, (Any) -> Any, Any) -> Any {
    /**
     * Handles ClickCollectAction itself and never passes it to next. Every other action goes down
     * the chain unchanged.
     */
    override fun invoke(
        store: b0_2<AppState>,
        next: (Any) -> Any,
        action: Any
    ): Any {
        val dispatch = store.d()
        val state = store.e()

        return when (action) {
            is ClickCollectAction ->
                when (action) {
                    is ClickCollectAction.OrdersEtaUpdated ->
                        dispatch(OrdersAction.OrdersEtaChanged(action.etas))
                    is ClickCollectAction.OnUpdateQuantity -> {
                        // Applied straight away. OnChangeQuantity goes through the per-SKU job
                        // below instead.
                        dispatch(
                            repositories.trolleyThunks.addToTrolley(
                                action.sku,
                                action.quantity,
                                action.itemName,
                                action.unitOfMeasure,
                                action.uiActionContext.source,
                            )
                        )
                    }
                    is ClickCollectAction.OnChangeQuantity -> {
                        // Keeps at most one pending job per SKU. A new change cancels the previous
                        // one, so only the latest quantity reaches the trolley.
                        val jobs = CheckoutRefresher.jobs

                        // If item is currently in job list then cancel it
                        jobs[action.sku]?.cancel()
                        jobs.remove(action.sku)

                        // Runs on the UI context. The isActive check skips the dispatch if the job
                        // was cancelled by a newer change.
                        jobs[action.sku] = CoroutineScope(orderService.uiContext).launch {
                            if (isActive) {
                                // Removed before dispatching, so a later change for this SKU
                                // starts a fresh job rather than cancelling this finished one.
                                CheckoutRefresher.jobs.remove(action.sku)
                                dispatch(
                                    repositories.trolleyThunks.addToTrolley(
                                        action.sku,
                                        action.quantity,
                                        action.itemName,
                                        action.unitOfMeasure,
                                        action.uiActionContext.source,
                                    )
                                )
                            }
                        }
                        // Returns at once. The trolley update happens when the job runs.
                        Unit
                    }
                    is ClickCollectAction.OnSelectStore -> {
                        // StoreChanged (which reloads specials) is sent only when the id differs.
                        // With no store selected the old id is null, so any store counts as a
                        // change.
                        val oldStoreId = state().customerState.selectedStore?.id
                        if (oldStoreId != action.store.id) {
                            dispatch(AppEvent.StoreChanged(action.store))
                        } else {
                            Unit
                        }
                    }
                    is ClickCollectAction.ResetEdrState -> {
                        dispatch(
                            TrolleyAction.TrolleyUpdatingFromWebShop
                        )
                    }
                    is ClickCollectAction.TrolleyTotals -> {
                        dispatch(
                            TrolleyAction.TrolleyUpdatedFromWebShop(
                                action.basketTotals
                            )
                        )
                    }
                    is ClickCollectAction.EdrTasksCompleted -> dispatch(AppEvent.EdrTasksCompleted)
                    is ClickCollectAction.ResetWebShop -> dispatch(TrolleyAction.TrolleyWebShopReset)
                    is ClickCollectAction.OnSelectBottomNavItem ->{
                        dispatch(NavigationAction.GoTo(action.screen,ScreenAction.ScreenArgs(action)))
                    }
                    is ClickCollectAction.GoToProductInfo ->{
                        dispatch(NavigationAction.GoTo(Screen.PRODUCT_INFO,ScreenAction.ScreenArgs(action)))
                    }
                    is ClickCollectAction.GoTo -> {
                        // Always throws
                        NavigationAction.GoTo(null, ScreenAction.ScreenArgs(action))
                        throw NullPointerException()
                    }
                    is ClickCollectAction.NavigatingTo -> {
                        // Always throws
                        NavigationAction.Back()
                        throw NullPointerException()
                    }
                    is ClickCollectAction.OnScreenVisible -> {
                        val previousScreen = action.screen

                        val screenState = state()
                        val currentScreen = screenState.navigationState.screen
                        // A null login state counts as logged out.
                        val loggedIn = screenState.customerState.isLoggedIn ?: false

                        // Specials and home only become the current screen when navigation already points at them
                        run screenCheck@{
                            when(previousScreen){
                                Screen.SPECIALS -> {
                                    // Returning here also skips SetCurrentScreen below, so the
                                    // stored current screen stays as it was.
                                    if (currentScreen != Screen.SPECIALS) return@screenCheck
                                    if (loggedIn) {
                                        dispatch(BoostsObserver(repositories.edrThunk))
                                    }
                                }
                                Screen.HOME -> {
                                    if (currentScreen != Screen.HOME) return@screenCheck
                                    // Failed loads are retried first. Orders and the EDR card are
                                    // fetched only when logged in.
                                    CheckoutRefresher.refreshLoaded(dispatch, screenState, repositories)
                                    if (loggedIn) {
                                        dispatch(FetchOrdersThunk(repositories.ordersThunk))
                                        dispatch(CardObserver(repositories.edrThunk))
                                    }
                                }
                                else -> Unit
                            }
                            // Reached for every other screen, and for specials or home once
                            // navigation already points at them.
                            dispatch(NavigationAction.SetCurrentScreen(previousScreen))
                        }
                        Unit
                    }
                    is ClickCollectAction.OnConnectivityChanged -> {

                        val screenState = state()

                        // Reads state before ConnectivityChanged is dispatched, so this is the
                        // previous connectivity. Failed loads are retried when it was offline.
                        if (!screenState.connectivityState.isOnline) {
                            CheckoutRefresher.refreshLoaded(dispatch, screenState, repositories)
                        }

                        dispatch(AppEvent.ConnectivityChanged(action.isOnline))
                    }
                    is ClickCollectAction.OnReceiveFeatureSwitches ->
                        dispatch(AppEvent.FeatureSwitchesChanged(action.switches))
                    // Mapped to AppEvent.Reset, after which SideEffectMiddleware reloads customer,
                    // EDR, specials and trolley data.
                    ClickCollectAction.OnWaitingCustomerResponse -> {
                        dispatch(AppEvent.Reset)
                    }
                    // Logout goes through AppEvent.Refresh, which ends the session in
                    // SideEffectMiddleware.
                    ClickCollectAction.OnLogout -> dispatch(AppEvent.Refresh)
                    is ClickCollectAction.OnReceiveUserOrdersFromFireStoreEdr,
                    is ClickCollectAction.OnOrdersLoaded,
                    is ClickCollectAction.OnSuccessTrolleyResponse ->
                        dispatch(FetchOrdersThunk(repositories.ordersThunk))
                    is ClickCollectAction.OnLocalzFeedback ->
                        dispatch(OrdersAction.LocalzFeedbackUpdated(action.orderNumber))
                    is ClickCollectAction.OnReceiveUserOrdersFromFireStore -> {
                        // Firestore orders are dropped unless login is known to be true. Null
                        // counts as logged out.
                        if (state().customerState.isLoggedIn == true) {
                            dispatch(OrdersAction.FireStoreOrdersReceived(action.orders))
                        } else {
                            Unit
                        }
                    }
                    is ClickCollectAction.OnReceiveListFromFireStore ->
                        dispatch(ListAction.ListUpdated(action.items, action.timestamp))
                    is ClickCollectAction.OnReceiveNonEdrListFromFireStore ->
                        dispatch(ListAction.NonEdrListUpdated(action.items))
                    is ClickCollectAction.OnRemoteConfigUpdated ->
                        dispatch(AppEvent.RemoteConfigChanged(action.config))
                    is ClickCollectAction.RefreshSpecials ->
                        dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
                    is ClickCollectAction.RefreshEdrCard ->
                        dispatch(CardObserver(repositories.edrThunk))
                    is ClickCollectAction.RefreshEdrPoints ->
                        dispatch(PointsObserver(repositories.edrThunk))
                    is ClickCollectAction.RefreshEdrPointsAndBoosts -> {
                        dispatch(PointsObserver(repositories.edrThunk))
                        dispatch(BoostsObserver(repositories.edrThunk))
                    }
                    is ClickCollectAction.RefreshEdrCardDetails ->
                        dispatch(CardDetailsObserver(repositories.edrThunk))
                    is ClickCollectAction.LoadEdrPage ->
                        dispatch(LoadPage(repositories.edrThunk))
                    is ClickCollectAction.OnRefreshBoosts ->
                        dispatch(RefreshBoosts(repositories.edrThunk))
                    is ClickCollectAction.OnActivateBoost ->
                        dispatch(ActivateBoost(repositories.edrThunk, action.id))
                    is ClickCollectAction.OnActivateAllBoosts ->
                        dispatch(ActivateAllBoosts(repositories.edrThunk))
                    is ClickCollectAction.OnActivateBoostWithDescription ->
                        dispatch(ActivateBoostWithDescription(repositories.edrThunk, action.id, action.description))
                    is ClickCollectAction.OnDismissBoost ->
                        dispatch(DismissBoost(repositories.edrThunk, action.id))
                    is ClickCollectAction.RefreshTrolley ->
                        dispatch(RefreshTrolleyThunk(repositories.trolleyThunks, false))
                    is ClickCollectAction.OnSignInRequested ->
                        dispatch(SignUpAction.Start(action.showSignUp, action.destination))
                }
            else -> next(action)
        }
    }
}
