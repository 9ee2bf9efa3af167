/*
 * Maps the app state to its web shop refresh flag, returned as Any.
 */
package app.shop.state

import app.state.AppState

object BasketTotalsSelector : (AppState) -> Any {

    override operator fun invoke(state: AppState): Any =
        state.flagRefreshWebShop
}
