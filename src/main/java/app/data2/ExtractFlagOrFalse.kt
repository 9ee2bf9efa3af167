package app.data2

import app.state.AppState

object ExtractFlagOrFalse : Function1<AppState, Boolean> {
    /**
     * An unset refresh flag counts as false.
     */
    override fun invoke(it: AppState): Boolean = it.customerState.refreshFlag ?: false
}
