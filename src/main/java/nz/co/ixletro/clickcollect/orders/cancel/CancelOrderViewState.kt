/*
 * Wraps one mutable State value, UNDEFINED unless given, as a ViewState.
 */
package nz.co.ixletro.clickcollect.orders.cancel

import base.ViewState as UiState

data class CancelOrderViewState(var state: State = State.UNDEFINED) :
    UiState {
    enum class State {
        UNDEFINED,
        CANCELED,
        LOADING,
        ERROR
    }
}
