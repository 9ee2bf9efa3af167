package firestore

import app.state.AppState

internal object UnitDefaultSelector : (AppState) -> Any {
    /**
     * Unit is returned when there is no pending navigation, so the result is never null.
     */
    override fun invoke(state: AppState) = state.navigationState.navigationArgs ?: Unit
}
