/*
 * Returns the login flag, substituting Unit when it is null, so the result is never null.
 */
package app.receiptlist

import app.state.AppState

object NullableValueSelector : (AppState) -> Any {

    override fun invoke(state: AppState): Any {
        return state.customerState.isLoggedIn ?: Unit
    }
}
