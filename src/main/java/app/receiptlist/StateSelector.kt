/*
 * Selects the whole customer slice of the app state unchanged.
 */
package app.receiptlist

import customer.state.CustomerState
import app.state.AppState

object StateSelector : (AppState) -> CustomerState {

    override fun invoke(state: AppState): CustomerState {
        return state.customerState
    }

}
