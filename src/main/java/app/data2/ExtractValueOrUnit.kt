package app.data2

import app.state.AppState

object ExtractValueOrUnit : Function1<AppState, Any> {
    /**
     * No selected store maps to Unit, so this never returns null.
     */
    override fun invoke(it: AppState): Any = it.customerState.selectedStore ?: Unit
}
