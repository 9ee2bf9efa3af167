package app.data2

import app.state.AppState

object ExtractValueOrUnit : Function1<AppState, Any?> {
    /**
     * A missing customer maps to Unit, so this never returns null.
     */
    override fun invoke(it: AppState): Any? = it.customerState.customer ?: Unit
}
