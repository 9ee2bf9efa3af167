/*
 * Mutable sign-in screen state: the current step, a login result, a card number and an online
 * flag, all changed in place through update rather than by copying.
 */
package nz.co.ixletro.clickcollect.main.stingray

import app.offers.event.UiState
import app.data2.OperationResult as Resource

data class StingraySignInState(
    var state: State = State.SIGN_IN,
    var gigyaState: Resource<Unit> = Resource.Idle,
    var oneCardNumber: String = "",
    var isOnline: Boolean = true,
) : UiState {

    enum class State {
        SIGN_IN,
        LINK_OC,
        LOADING,
        SUCCESS,
        ERROR,
        UNDEFINED,
    }

    fun update(
        state: State,
        gigyaState: Resource<Unit>? = null,
        oneCardNumber: String? = null,
        isOnline: Boolean = true,
    ) {
        this.state = state
        // A null gigyaState or oneCardNumber keeps the old value, while state and isOnline are
        // always overwritten.
        gigyaState?.let {
            this.gigyaState = it
        }
        oneCardNumber?.let {
            this.oneCardNumber = it
        }
        this.isOnline = isOnline
    }
}
