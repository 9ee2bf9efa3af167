package firestore

import app.state.AppState

internal object BooleanFieldSelector : (AppState) -> Boolean {
    /**
     * The customer's signed-in flag; not yet known reads as false.
     */
    override fun invoke(state: AppState) = state.customerState.isLoggedIn ?: false
}
