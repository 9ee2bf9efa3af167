/*
 * Maps each ClickCollectAction to the app's own actions, thunks and events and sends them through
 * the store's dispatch, while any other action goes on to next unchanged. Quantity changes go
 * through the shared CheckoutRefresher.jobs map, so a change for a SKU still waiting to run is
 * cancelled when a newer one arrives. Screen-visibility and connectivity branches call
 * CheckoutRefresher.refreshLoaded to request again data whose last load failed. Several branches
 * read state (selected store, login flag, current screen) to decide whether to dispatch at all.
 * invoke returns whatever the chosen dispatch returns, or Unit where nothing is dispatched.
 */
package app.access

import app.coroutines2.CoroutineContextRegistry
import app.edr.action.ClickCollectAction
import app.edr.thunks.ActivateAllBoosts
import app.edr.thunks.ActivateBoost
import app.edr.thunks.ActivateBoostWithDescription
import app.store.BoostsObserver
import app.store.CardDetailsObserver
import app.store.CardObserver
import app.store.EdrAction
import app.edr.thunks.DismissBoost
import app.store.PointsObserver
import app.edr.thunks.RefreshBoosts
import app.event.AppEvent
import list.ListAction
import app.navigation.NavigationAction
import app.navigation.ScreenAction
import app.orders.FetchOrdersAction
import app.orders.OrderListAction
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
     * Runs as a middleware step. A ClickCollectAction is never passed to next, so later middleware
     * and reducers only see the actions dispatched here in its place.
     */
    override fun invoke(
        store: b0_2<AppState>,
        next: (Any) -> Any,
        action: Any
    ): Any {
        // Every branch below sends its work through this dispatch value and returns the dispatch
        // result as the result of invoke.
        val dispatch = store.d()
        // state is called as a function inside each branch rather than read once here.
        val state = store.e()

        // Only ClickCollectAction is handled. The inner when maps each subtype, and the two
        // subtypes listed last produce Unit without dispatching anything.
        return when (action) {
            is ClickCollectAction ->
                when (action) {
                    is ClickCollectAction.OrdersEtaUpdated ->
                        dispatch(OrderListAction.OrdersEtaChanged(action.etas))
                    is ClickCollectAction.OnUpdateQuantity -> {
                        // A direct quantity update goes straight to the trolley thunk with no
                        // debouncing, unlike OnChangeQuantity below.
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
                        // This map is shared through the CheckoutRefresher object, so it holds at
                        // most one pending job per SKU across all calls.
                        val jobs = CheckoutRefresher.jobs

                        // If item is currently in job list then cancel it
                        jobs[action.sku]?.cancel()
                        // The cancelled job is removed before the new one is stored, so the map
                        // never points at a cancelled job.
                        jobs.remove(action.sku)

                        // The job runs in a scope built on orderService.uiContext. If a newer
                        // change for the same SKU cancels it before it starts, its quantity is
                        // never sent to the trolley.
                        jobs[action.sku] = CoroutineScope(orderService.uiContext).launch {
                            // Skips the dispatch if the job was cancelled by a later change to the
                            // same SKU.
                            if (isActive) {
                                // The job removes its own entry before dispatching, so the map
                                // only lists changes that have not been sent yet.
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
                        // Assignment is not an expression, so the block ends in Unit to give this
                        // branch a value.
                        Unit
                    }
                    is ClickCollectAction.OnSelectStore -> {
                        // A null old id (no store chosen yet) differs from any new id. For
                        // example, null vs "12" sends StoreChanged, while "12" vs "12" does
                        // nothing.
                        val oldStoreId = state().customerState.selectedStore?.id
                        if (oldStoreId != action.store.id) {
                            dispatch(AppEvent.StoreChanged(action.store))
                        } else {
                            Unit
                        }
                    }
                    is ClickCollectAction.OnReceiveBasketTotalsFromWebBridge -> {
                        dispatch(
                            TrolleyAction.TrolleyUpdatedFromWebShop(
                                action.basketTotals
                            )
                        )
                    }
                    ClickCollectAction.ResetBasket -> dispatch(TrolleyAction.ResetTrolley)
                    is ClickCollectAction.OnSelectBottomNavItem ->{
                        dispatch(NavigationAction.GoTo(action.screen,ScreenAction.ScreenArgs(action)))
                    }
                    is ClickCollectAction.GoToProductInfo ->{
                        dispatch(NavigationAction.GoTo(Screen.PRODUCT_INFO,ScreenAction.ScreenArgs(action)))
                    }
                    is ClickCollectAction.GoTo -> {
                        // Throws when the screen is null
                        dispatch(NavigationAction.GoTo(action.screen!!, ScreenAction.ScreenArgs(action)))
                    }
                    is ClickCollectAction.NavigatingTo -> {
                        // Throws when the screen is null
                        dispatch(NavigationAction.NavigatingTo(action.screen!!))
                    }
                    is ClickCollectAction.OnScreenVisible -> {
                        // Despite its name, this holds the screen that has just become visible. It
                        // is what SetCurrentScreen records below.
                        val previousScreen = action.screen

                        val screenState = state()
                        val currentScreen = screenState.navigationState.currentScreen
                        // A login flag that is not yet known counts as logged out.
                        val loggedIn = screenState.customerState.isLoggedIn ?: false

                        // Specials and home only become the current screen when navigation already points at them
                        run screenCheck@{
                            // Returning from screenCheck also skips SetCurrentScreen. For example,
                            // a HOME visibility event arriving while navigation points at SPECIALS
                            // loads nothing and leaves the current screen unchanged.
                            when(previousScreen){
                                Screen.SPECIALS -> {
                                    if (currentScreen != Screen.SPECIALS) return@screenCheck
                                    if (loggedIn) {
                                        // Boosts are only observed for logged-in customers.
                                        dispatch(BoostsObserver(repositories.edrThunk))
                                    }
                                }
                                Screen.HOME -> {
                                    if (currentScreen != Screen.HOME) return@screenCheck
                                    // Failed loads are requested again every time home becomes
                                    // visible, whether or not the customer is logged in.
                                    CheckoutRefresher.refreshLoaded(dispatch, screenState, repositories)
                                    if (loggedIn) {
                                        dispatch(FetchOrdersAction(repositories.ordersThunk))
                                        screenState.customerState.selectedStore?.let {
                                            // The card observer needs a store id, so it is skipped
                                            // when no store is selected.
                                            dispatch(CardObserver(repositories.edrThunk, it.id))
                                        }
                                    }
                                }
                                else -> Unit
                            }
                            // Reached for every screen other than specials and home, and for those
                            // two only when navigation already matches.
                            dispatch(NavigationAction.SetCurrentScreen(previousScreen))
                        }
                        Unit
                    }
                    is ClickCollectAction.OnConnectivityChanged -> {

                        // This state is read before ConnectivityChanged is dispatched, so the
                        // check below sees the old connectivity flag.
                        val screenState = state()

                        // Retries failed loads when the stored state still says offline. For
                        // example, a stored offline flag plus an incoming isOnline=true triggers
                        // the reload, and then the new flag is dispatched.
                        if (!screenState.connectivityState.isOnline) {
                            CheckoutRefresher.refreshLoaded(dispatch, screenState, repositories)
                        }

                        dispatch(AppEvent.ConnectivityChanged(action.isOnline))
                    }
                    ClickCollectAction.RefreshShoppingList -> {
                        dispatch(AppEvent.Reset)
                    }
                    ClickCollectAction.RefreshUserOrders -> dispatch(AppEvent.Refresh)
                    // These three actions all lead to the same orders fetch.
                    ClickCollectAction.OpenWebShopSearch,
                    ClickCollectAction.LoadUserOrders,
                    ClickCollectAction.ShoppingListEmptied ->
                        dispatch(FetchOrdersAction(repositories.ordersThunk))
                    is ClickCollectAction.OnReceiveFeedbackNotificationFromLocalz ->
                        dispatch(OrderListAction.LocalzFeedbackUpdated(action.orderNumber))
                    is ClickCollectAction.OnReceiveUserOrdersFromFireStore -> {
                        // Orders from FireStore are dropped unless the login flag is exactly true,
                        // so a null flag also discards them.
                        if (state().customerState.isLoggedIn == true) {
                            dispatch(OrderListAction.FireStoreOrdersReceived(action.userOrders))
                        } else {
                            Unit
                        }
                    }
                    is ClickCollectAction.OnReceiveListFromFireStore ->
                        dispatch(ListAction.FireStoreListReceived(action.listItems, action.lastSynced))
                    is ClickCollectAction.OnReceiveListFromLocal ->
                        dispatch(ListAction.LocalListReceived(action.listItems))
                    is ClickCollectAction.EdrBoostSelectionsUpdated ->
                        dispatch(AppEvent.ListItemsChanged(action.item))
                    is ClickCollectAction.RemoteConfigUpdated ->
                        dispatch(AppEvent.RemoteConfigUpdated(action.config))
                    // Loading the shopping list dispatches the specials load.
                    ClickCollectAction.LoadShoppingList ->
                        dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
                    // The EDR card and combined boosts are loaded for the selected store; with no
                    // store selected there is nothing to load.
                    ClickCollectAction.LoadEdrCardData ->
                        state().customerState.selectedStore?.let {
                            dispatch(CardObserver(repositories.edrThunk, it.id))
                        } ?: Unit
                    ClickCollectAction.LoadEdrPointsData ->
                        dispatch(PointsObserver(repositories.edrThunk))
                    // Points are dispatched before boosts. The branch returns the result of the
                    // boosts dispatch.
                    ClickCollectAction.SyncBasket -> {
                        dispatch(PointsObserver(repositories.edrThunk))
                        dispatch(BoostsObserver(repositories.edrThunk))
                    }
                    ClickCollectAction.LoadEdrBoostsData ->
                        dispatch(BoostsObserver(repositories.edrThunk))
                    ClickCollectAction.LoadEdrCombinedBoostsData ->
                        state().customerState.selectedStore?.let {
                            // Combined boosts need both the store id and the store name, so
                            // nothing is dispatched without a selected store.
                            dispatch(CardDetailsObserver(repositories.edrThunk, it.id, it.name))
                        } ?: Unit
                    ClickCollectAction.EdrBoostsRefreshed ->
                        dispatch(RefreshBoosts(repositories.edrThunk))
                    is ClickCollectAction.EdrBoostSingle ->
                        dispatch(ActivateBoost(repositories.edrThunk, action.id))
                    ClickCollectAction.EdrBoostDismissed ->
                        dispatch(ActivateAllBoosts(repositories.edrThunk))
                    ClickCollectAction.ResetEdrState ->
                        dispatch(EdrAction.ResetEdrState)
                    is ClickCollectAction.EdrAddBoostToShoppingList ->
                        dispatch(ActivateBoostWithDescription(repositories.edrThunk, action.id, action.description))
                    is ClickCollectAction.EdrRemoveBoostFromShoppingList ->
                        dispatch(DismissBoost(repositories.edrThunk, action.id))
                    // Refreshes the trolley through the trolley thunk with the flag set to false.
                    ClickCollectAction.OpenWebShop ->
                        dispatch(RefreshTrolleyThunk(repositories.trolleyThunks, false))
                    is ClickCollectAction.SingleSignUp ->
                        dispatch(SignUpAction.SingleSignUp(action.isStarting, action.loginSuccessDestination))
                    is ClickCollectAction.OnReceiveCustomerVerificationNotificationFromLocalz,
                    ClickCollectAction.OnReceiveEmptyList -> Unit
                }
            else -> next(action)
        }
    }
}
