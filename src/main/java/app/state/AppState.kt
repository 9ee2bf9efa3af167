/*
 * Holds one snapshot of every feature's state plus two plain values, a web shop refresh flag and
 * the connectivity status, and supplies the starting snapshot that AppStore hands to its store
 * builder along with the reducers.
 */
package app.state

import app.config.ConfigState
import app.connectivity.ConnectivityState
import customer.state.CustomerState
import app.store.EdrState
import list.ListState
import mapping.MappingTables
import app.navigation.NavigationState
import app.orders.OrdersState
import signup.SingleSignUpState
import specials.SpecialsState
import app.trolley.TrolleyState

/**
 * As a data class it compares by value, so two snapshots whose parts are all equal are equal.
 */
data class AppState(
    val specialsState: SpecialsState,
    val trolleyState: TrolleyState,
    val customerState: CustomerState,
    val mappingTables: MappingTables,
    val flagRefreshWebShop: Boolean,
    val navigationState: NavigationState,
    val connectivityState: ConnectivityState,
    val configState: ConfigState,
    val ordersState: OrdersState,
    val listState: ListState,
    val edrState: EdrState,
    val singleSignUpState: SingleSignUpState
) {
    companion object {
        /**
         * Built once on first access to the companion and shared as the start state; the refresh
         * flag begins false and connectivity begins ONLINE.
         */
        val initialState = AppState(
            specialsState = SpecialsState.initial,
            trolleyState = TrolleyState(),
            customerState = CustomerState(),
            mappingTables = MappingTables(),
            flagRefreshWebShop = false,
            navigationState = NavigationState(),
            connectivityState = ConnectivityState.ONLINE,
            configState = ConfigState.DEFAULT,
            ordersState = OrdersState.EMPTY,
            listState = ListState.EMPTY,
            edrState = EdrState.INITIAL,
            singleSignUpState = SingleSignUpState()
        )
    }
}
