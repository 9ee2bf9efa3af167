package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

/**
 * Yields configState.refurbishedStoresProvider from the current app state, or Unit while none is
 * loaded, so the result is never null.
 */
val SelectUserState = { state: AppState ->
    state.configState
        .refurbishedStoresProvider ?: Unit
}
