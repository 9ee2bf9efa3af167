package firestore

import app.state.AppState

internal object UnitDefaultSelector : (AppState) -> Any {
    /**
     * The customer's id; Unit while there is none, so the result is never null.
     */
    override fun invoke(state: AppState) = state.customerState.customerUniqueIdentifier ?: Unit
}
