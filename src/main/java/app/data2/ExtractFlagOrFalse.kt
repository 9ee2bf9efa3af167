package app.data2

import app.state.AppState

object ExtractFlagOrFalse : Function1<AppState, Boolean> {
    /**
     * A sign-in state not yet known counts as false.
     */
    override fun invoke(it: AppState): Boolean = it.customerState.isLoggedIn ?: false
}
