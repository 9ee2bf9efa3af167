/*
 * Holds state and one-off events for the receipt preference choice. On creation it fetches the
 * stored preference, sets an error or shows content with the matching ProgressStyle, then hides
 * wapple. Clicks launch helpers in viewModelScope. PreferencesUpdater writes the shared state, and
 * EventSender sends Fetch on close or Refresh on learn more into the channel, which the helpers
 * reach through internal members.
 */
package app.receipt2

import app.data2.ReceiptRepository
import network.ApiResponse
import app.receipt2.screen.BelvoRoScreen
import app.state.Store2
import app.ui2.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.belvoro.WappleState

class BelvoRoViewModel(
    internal val repo: ReceiptRepository,
    appStore: Store2,
) : BaseViewModel(appStore) {

    /**
     * The channel has no buffer, so EventSender's send suspends in viewModelScope until a
     * collector of events takes the event.
     */
    internal val eventChannel = Channel<BelvoRoEvent>()

    /**
     * receiveAsFlow hands each event to only one collector, and events are not replayed.
     */
    internal val events = eventChannel.receiveAsFlow()
    internal val state = MutableStateFlow(BelvoRoUiState())
    val stateFlow = state.asStateFlow()

    init {
        viewModelScope.launch {
            when (val response = repo.fetchReceiptPreference()) {
                is ApiResponse.NetworkError -> state.update {
                    it.copy(
                        wappleState = WappleState.WAPPLE_WITH_SCRIM,
                        uiError = BelvoRoViewState.Success
                    )
                }

                is ApiResponse.ApiError -> state.update {
                    it.copy(uiError = BelvoRoViewState.Api(R.string.receipt_preferences_api_error_fetch))
                }

                is ApiResponse.Success -> {
                    state.update {
                        it.copy(
                            isContentVisible = true,
                            receiptPreferenceType = when (response.data.isDigitalReceiptEnabled) {
                                true -> ProgressStyle.DefaultStyle
                                false -> ProgressStyle.SmallStyle
                            }
                        )
                    }
                }
            }
            // This runs after every branch, so wappleState ends HIDDEN whatever the response was.
            state.update { it.copy(wappleState = WappleState.HIDDEN) }
        }
    }

    override fun getNavigationTarget() = BelvoRoScreen()

    fun onReceiptPreferenceClicked(preference: ProgressStyle) {
        viewModelScope.launch { PreferencesUpdater(this@BelvoRoViewModel, preference).perform() }
    }

    fun onCloseClicked() {
        viewModelScope.launch { EventSender(this@BelvoRoViewModel, BelvoRoEvent.Fetch).send() }
    }

    fun onLearnMoreClicked() {
        viewModelScope.launch { EventSender(this@BelvoRoViewModel, BelvoRoEvent.Refresh).send() }
    }

}
