package firestore

import app.state.AppState

internal object BooleanFieldSelector : (AppState) -> Boolean {
    /**
     * A refresh flag that is not set reads as false.
     */
    override fun invoke(state: AppState) = state.flagRefreshWebShop
}
