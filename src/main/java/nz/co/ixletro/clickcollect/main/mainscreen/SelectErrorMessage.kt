/*
 * Yields customerState.isLoggedIn, or Unit when it is null.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

val SelectErrorMessage = { state: AppState ->
    state.customerState
        .isLoggedIn ?: Unit
}
