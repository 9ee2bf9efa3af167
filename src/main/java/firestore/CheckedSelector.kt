/*
 * Reads the customer's login flag from app state, treating null as false.
 */
package firestore

import app.state.AppState

object CheckedSelector : (AppState) -> Boolean {
    override fun invoke(state: AppState): Boolean {
        return state.customerState.isLoggedIn ?: false
    }
}
