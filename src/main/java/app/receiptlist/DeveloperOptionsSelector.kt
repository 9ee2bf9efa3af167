/*
 * Picks the developer-options flag out of the app state's orders slice.
 */
package app.receiptlist

import app.state.AppState

object DeveloperOptionsSelector : (AppState) -> Boolean {

    override fun invoke(state: AppState): Boolean {
        return state.ordersState.showDeveloperOptions
    }

}
