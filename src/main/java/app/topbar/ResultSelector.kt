package app.topbar

import app.state.AppState

/**
 * A null isLoggedIn (the OLS flag) maps to Unit so the result is never null.
 */
object ResultSelector : (AppState) -> Any {
    override fun invoke(p1: AppState): Any {
        return p1.customerState.isLoggedIn ?: Unit
    }

}
