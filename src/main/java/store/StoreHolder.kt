/*
 * Reduces app events into new AppState values: each AppEvent maps to a copy of the state with the
 * affected sections replaced, and any other action passes through unchanged. StoreHolder exposes
 * the single StateReducer instance as a plain field. Reset and Refresh both clear specials,
 * trolley, orders and EDR state and set the customer details request to Idle. Reset sets
 * isLoggedIn to true, while Refresh sets it false, blanks both names and empties
 * productQuantityMap. RemoteConfigUpdated builds a new ConfigState whose configChanged flag flips
 * on every update. The when is an expression with no else, so each AppEvent type needs its own
 * branch.
 */
package store

import app.state.AppState
import app.event.AppEvent
import app.event.AppEvent.Cleared
import app.event.AppEvent.ConnectivityChanged
import app.event.AppEvent.ListItemsChanged
import app.event.AppEvent.LocalAppDataLoaded
import app.event.AppEvent.LocalAppDataUpdated
import app.event.AppEvent.Refresh
import app.event.AppEvent.RemoteConfigUpdated
import app.event.AppEvent.Reset
import app.event.AppEvent.StoreChanged
import app.data2.OperationResult
import specials.SpecialsState
import app.trolley.TrolleyState
import app.orders.OrdersState
import app.store.EdrState
import app.config.ConfigState

object StoreHolder {
    @JvmField
    val reducer: (AppState, Any) -> AppState = StateReducer.instance
}

/**
 * A private constructor and the companion instance keep the reducer to one object.
 */
private class StateReducer private constructor() : (AppState, Any) -> AppState {
    // Actions that are not app events leave the state unchanged.
    override fun invoke(state: AppState, action: Any): AppState = if (action !is AppEvent) state else when (action) {
        is LocalAppDataLoaded -> {
            // isLoggedIn becomes the login flag. Customer fields not listed keep their
            // current values.
            state.copy(
                customerState = state.customerState.copy(
                    selectedStore = action.selectedStore,
                    customerFirstName = action.customerFirstName,
                    customerLastName = action.customerLastName,
                    isLoggedIn = action.isLoggedIn,
                    customerUniqueIdentifier = action.customerUniqueIdentifier
                )
            )
        }

        is Reset -> state.copy(
            specialsState = SpecialsState.initial,
            trolleyState = TrolleyState.EMPTY,
            customerState = state.customerState.copy(
                customerDetailsApiResponseState = OperationResult.Idle,
                isLoggedIn = true
            ),
            ordersState = OrdersState.EMPTY,
            edrState = EdrState.INITIAL
        )
        is LocalAppDataUpdated -> {
            // Same field updates as LocalAppDataLoaded, so loaded and updated local data end in
            // the same customer state.
            state.copy(
                customerState = state.customerState.copy(
                    selectedStore = action.selectedStore,
                    customerFirstName = action.customerFirstName,
                    customerLastName = action.customerLastName,
                    isLoggedIn = action.isLoggedIn,
                    customerUniqueIdentifier = action.customerUniqueIdentifier
                )
            )
        }

        is Refresh -> state.copy(
            specialsState = SpecialsState.initial,
            trolleyState = TrolleyState.EMPTY,
            customerState = state.customerState.copy(
                customerDetailsApiResponseState = OperationResult.Idle,
                isLoggedIn = false,
                customerFirstName = "",
                customerLastName = ""
            ),
            mappingTables = state.mappingTables.copy(productQuantityMap = emptyMap()),
            ordersState = OrdersState.EMPTY,
            edrState = EdrState.INITIAL
        )

        is ConnectivityChanged -> {
            // Only the online flag changes; other connectivity fields keep their values.
            state.copy(
                connectivityState = state.connectivityState.copy(
                    isOnline = action.isOnline,
                )
            )
        }

        is RemoteConfigUpdated -> state.copy(
            configState = ConfigState(
                configChanged = !state.configState.configChanged,
                refurbishedStoresProvider = action.config
            ),
        )

        is Cleared -> state.copy(flagRefreshWebShop = false)
        is StoreChanged -> state.copy(
            customerState = state.customerState.copy(selectedStore = action.store)
        )

        is ListItemsChanged -> state.copy(
            mappingTables = state.mappingTables.copy(shoppingListNameMap = action.shoppingListNameMap)
        )

        is AppEvent.LoggedOut -> state
        is AppEvent.PermissionsResult -> state
    }

    /**
     * Created when the companion initialises; StoreHolder.reducer reads it, so both refer to the
     * same object.
     */
    companion object {
        val instance: StateReducer = StateReducer()
    }
}
