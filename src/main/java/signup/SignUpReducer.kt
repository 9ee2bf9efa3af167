/*
 * A reducer that turns SingleSignUp actions into a new SingleSignUpState on the app state. Every
 * other action leaves the state unchanged.
 */
package signup

import app.state.AppState

internal object SignUpReducer {

    @JvmField
    val reducer: Reducer<AppState> = { state: AppState, action: Any ->
        when (action) {
            is SignUpAction -> when(action) {
                is SignUpAction.SingleSignUp -> {
                    // Replaces the whole sign-up state and copies both fields from the action, so
                    // a null destination clears any earlier one.
                    state.copy(
                        singleSignUpState = SingleSignUpState(
                            isStarting = action.isStarting,
                            loginSuccessDestination = action.loginSuccessDestination
                        )
                    )
                }
            }
            else -> {
                // The same state instance is returned.
                state
            }
        }
    }
}
