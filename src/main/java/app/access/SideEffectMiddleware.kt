/*
 * Runs follow-up work around each action: one case before calling next, the rest after it. A
 * successful customer-details response dispatches a Localz login and saves the details before next
 * runs, then afterwards reports the identifier, launches store state and checks the trolley.
 * AppEvent.Reset reloads customer, EDR, specials and trolley data. AppEvent.Refresh ends the
 * session and clears cookies, orders, customer cache, trolley and EDR state. The remaining cases
 * each dispatch a single follow-up, and invoke always returns Unit rather than next's result.
 */
package app.access

import analytics2.AnalyticsTarget
import customer.state.ClearCustomerCacheOnLogout
import customer.state.CustomerAction
import customer.state.FetchCustomerDetails
import app.data2.OperationResult
import app.store.BoostsObserver
import app.store.CardDetailsObserver
import app.store.CardObserver
import app.store.EdrResetObserver
import app.store.JobCancellation
import app.store.PointsObserver
import app.event.AppEvent
import app.session2.CookieClearer
import app.session2.CustomerDetailsSaver
import app.session2.StoreSelectionLauncher
import app.session2.StoreStateLauncher
import app.orders.ClearOrdersAction
import app.orders.FetchOrdersAction
import app.orders.LoginAction
import app.orders.OrderListAction
import app.orders.VerifyDeviceAction
import bl.b0_2
import specials.LoadSpecialsMiddleware
import app.state.AppState
import app.state.ThunkRegistry
import app.trolley.CheckTrolleyThunk
import app.trolley.LoadTrolleyThunk
import app.trolley.ResetTrolleyCacheAction
import app.trolley.TrolleyAction
import kotlinx.coroutines.launch

/**
 * Capture side effect from actions as a response to CRUD logic
 */
class SideEffectMiddleware(
    private val repositories: ThunkRegistry,
    private val router: AnalyticsTarget
) : (b0_2<AppState>, (Any) -> Any, Any) -> Any {
    /**
     * Every action reaches next exactly once. The extra dispatches happen either side of that
     * call.
     */
    override fun invoke(
        store: b0_2<AppState>,
        next: (Any) -> Any,
        action: Any
    ): Any {
        val dispatch = store.d()

        // This check runs before next, so the login and save start before reducers see the new
        // details. The same action type is handled again after next further down.
        if (action is CustomerAction.CustomerDetailsApiResponseStateChanged) {
            val response = action.customerDetailsApiResponseState
            if (response is OperationResult.Success) {
                val customerDetails = response.data
                dispatch(
                    LoginAction(
                        repositories.ordersThunk,
                        customerDetails.localzLogin
                    )
                )
                val localAppDataThunks = repositories.localAppDataThunks
                // The save runs as a coroutine in the localAppDataThunks scope, and invoke does
                // not wait for it.
                localAppDataThunks.launch {
                    CustomerDetailsSaver(
                        localAppDataThunks,
                        customerDetails
                    ).save()
                }
                dispatch(Unit)
            }
        }

        // next's result is discarded, so earlier middleware always receives Unit from this step.
        next(action)

        if (action is AppEvent.Reset) {
            repositories.localAppDataThunks.localAppData.setShowBanner(true)
            // Unlike the LocalAppDataLoaded case, which passes null, this fetch is given a
            // SignInHandler that sends a CustomerLoginEvent to the router.
            val fetchCustomerDetailsAction = FetchCustomerDetails(
                repositories.customerThunk,
                SignInHandler(router)
            )

            // refresh any necessary data
            dispatch(fetchCustomerDetailsAction)
            // The state is read after next, so it reflects this Reset. The card and card-details
            // observers need a selected store, while points and boosts are dispatched regardless.
            val selectedStore = store.e()().customerState.selectedStore
            selectedStore?.let { dispatch(CardObserver(repositories.edrThunk, it.id)) }
            dispatch(PointsObserver(repositories.edrThunk))
            selectedStore?.let { dispatch(CardDetailsObserver(repositories.edrThunk, it.id, it.name)) }
            dispatch(BoostsObserver(repositories.edrThunk))

            dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
            dispatch(LoadTrolleyThunk(repositories.trolleyThunks))
        } else if (action is AppEvent.Refresh) {
            // The analytics router is given null here and a customer identifier in the later
            // branches.
            router.ignoreMessage(null)
            // The session is marked, logged out, cleared and restarted in this order before the
            // thunks below reset orders, customer, trolley and EDR data.
            val session = repositories.localAppDataThunks.localAppData
            session.markOrderPlaced()
            session.logout()
            session.clearCheckoutData()
            session.startSession()
            val cookieManagerThunks = repositories.cookieManagerThunks
            // Cookie clearing runs as a coroutine in that scope and is not awaited before the
            // following dispatches.
            cookieManagerThunks.launch { CookieClearer(cookieManagerThunks).clear() }
            dispatch(VerifyDeviceAction(repositories.ordersThunk))
            dispatch(ClearOrdersAction(repositories.ordersThunk))
            dispatch(ClearCustomerCacheOnLogout(repositories.customerThunk))
            dispatch(ResetTrolleyCacheAction(repositories.trolleyThunks))
            dispatch(EdrResetObserver(repositories.edrThunk))
            dispatch(JobCancellation(repositories.edrThunk))
            // Specials are loaded again after all the resets above have been dispatched.
            dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
        } else if (action is AppEvent.StoreChanged) {
            dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
        } else if (action is OrderListAction.LocalzLoginStateChanged) {
            // Orders are fetched only after a successful Localz login. A failed or pending state
            // dispatches nothing.
            if (action.loginState is OperationResult.Success) {
                dispatch(FetchOrdersAction(repositories.ordersThunk))
            }
        } else if (action is OrderListAction.LocalzFeedbackUpdated) {
            dispatch(StoreSelectionLauncher(repositories.localAppDataThunks, action.orderNumber))
        } else if (action is AppEvent.LocalAppDataLoaded) {
            // The identifier from local data goes to the router first, and then customer details
            // are fetched without a sign-in handler.
            router.ignoreMessage(action.customerUniqueIdentifier)
            dispatch(FetchCustomerDetails(repositories.customerThunk, null))
        } else if (action is CustomerAction.CustomerDetailsApiResponseStateChanged) {
            val response = action.customerDetailsApiResponseState
            if (response is OperationResult.Success) {
                router.ignoreMessage(response.data.customerUniqueIdentifier)
                dispatch(StoreStateLauncher(repositories.localAppDataThunks))
                // A successful customer-details response is followed by a trolley check, the same
                // thunk that FetchTrolleyIfRequired dispatches below.
                dispatch(CheckTrolleyThunk(repositories.trolleyThunks))
            }
        } else if (action is OrderListAction.LocalzFetchOrdersResponseStateChanged) {
            val isOnline = (action.response is OperationResult.Success)
        } else if (action is TrolleyAction.FetchTrolleyIfRequired) {
            dispatch(CheckTrolleyThunk(repositories.trolleyThunks))
        }

        // Every action, handled or not, ends with Unit here.
        return Unit
    }


}
