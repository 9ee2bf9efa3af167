package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

/**
 * Yields configState.refurbishedStoresProvider from the current app state.
 */
val SelectUserState = { state: AppState ->
    state.configState
        .refurbishedStoresProvider ?: Unit
}
