/*
 * Feeds the help screen a login flag, taken once at construction, and a stream of one-off
 * navigation events pushed through a channel.
 */
package app.account.help

import analytics.MoreScreenAnalytics
import analytics2.Screen2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.Store2
import app.ui2.BaseViewModel
import auth.session2.AuthSession
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import zalbetia.FormActionsListener

class HelpViewModel(
    val feedbackManager: FormActionsListener,
    loginProvider: AuthSession,
    appStore: Store2
) : BaseViewModel(appStore = appStore) {

    /**
     * A rendezvous channel: send waits until a collector takes the event, so each event reaches
     * one receiver and none is replayed.
     */
    val eventChannel: Channel<HelpNavigation> = Channel()

    val uiState: Flow<HelpNavigation> = eventChannel.receiveAsFlow()

    /**
     * Read once at construction; the mutable flow is not kept, so the value stays as built.
     */
    val uiStateFlow: StateFlow<HelpUiState> =
        MutableStateFlow(HelpUiState(isLoggedIn = loginProvider.isLoggedIn())).asStateFlow()

    private val liveData = MutableLiveData<Unit>()

    private val helpRepository: MoreScreenAnalytics = MoreScreenAnalytics()

    fun feedbackListener(): () -> Unit = { sendEvent(eventChannel, HelpNavigation.ZalbetiaError) }

    /**
     * Runs in viewModelScope because send can suspend; a send still waiting is cancelled along
     * with the scope.
     */
    fun sendEvent(channel: Channel<HelpNavigation>, event: HelpNavigation) {
        viewModelScope.launch { channel.send(event) }
    }

    override fun getNavigationTarget(): Screen2 = helpRepository
}
