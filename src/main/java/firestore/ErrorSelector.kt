/*
 * Selects the customer error from app state, giving Unit instead of null when there is none.
 */
package firestore

import app.state.AppState

internal class ErrorSelector : (AppState) -> Any {
    override fun invoke(it: AppState): Any {
        return it.customerState.error ?: Unit
    }

    companion object {
        @JvmField
        val instance = ErrorSelector()
    }
}
