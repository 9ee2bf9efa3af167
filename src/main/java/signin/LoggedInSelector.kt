package signin

import app.state.AppState

/**
 * The Any return type lets the Boolean and the Unit fallback share one selector.
 */
object LoggedInSelector : Function1<AppState, Any> {
    override operator fun invoke(state: AppState): Any {
        // A missing value is reported as Unit
        return state.customerState.isLoggedIn ?: Unit
    }
}
