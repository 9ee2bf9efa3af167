/*
 * Holds the auth session, OAuth parameters and post-login destination for the activity, and relays
 * events to it through a channel.
 */
package nz.co.ixletro.clickcollect.main.oauth

import androidx.lifecycle.viewModelScope

import app.edr.action.ClickCollectAction

import app.state.Store2

import app.ui2.BaseViewModel

import auth.session2.AuthSession

import authcallback.OAuthParamsHolder

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class OAuthViewModel(
    val loginProvider: AuthSession,
    val authUtils: OAuthParamsHolder,
    appStore: Store2
) : BaseViewModel(appStore) {
    var postLoginDestination: LoginSuccessDestination? = null

    /**
     * A rendezvous channel read with receiveAsFlow, so each event reaches one collector once, and
     * senders wait until it is taken.
     */
    private val eventChannel: Channel<OAuthEvent> = Channel()
    val events = eventChannel.receiveAsFlow()

    fun emitEvent(event: OAuthEvent) {
        // Launching the send keeps callers from suspending while nothing is collecting.
        viewModelScope.launch { eventChannel.send(event) }
    }

    override fun onCleared() {
        // Resets the single sign-up state in the store whenever the view model is cleared.
        appStore.dispatch(ClickCollectAction.SingleSignUp(false, null))
        super.onCleared()
    }
}
