/*
 * Maps the whole app state to just its connectivity state.
 */
package app.receiptlist

import app.state.AppState

object ItemsSelector: (AppState) -> Any {
    override fun invoke(
        it: AppState,
    ): Any {
        return it.connectivityState
    }
}
