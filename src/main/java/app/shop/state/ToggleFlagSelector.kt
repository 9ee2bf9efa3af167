/*
 * Maps the app state to the customer's login status, with null treated as false.
 */
package app.shop.state

import app.state.AppState

object ToggleFlagSelector : (AppState) -> Any {

    override operator fun invoke(state: AppState): Any =
        state.customerState.isLoggedIn == true
}
