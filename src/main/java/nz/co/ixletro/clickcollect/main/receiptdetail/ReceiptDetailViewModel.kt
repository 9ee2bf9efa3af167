/*
 * Holds the receipt screen's state and turns user actions into one-off events for the activity.
 * loadReceipt marks the state as loading, fetches the receipt in viewModelScope and writes the
 * outcome back, which the UI reads through the read-only state flow. The balance and feedback
 * handlers first record an analytics event through service, then every handler sends a
 * ReceiptDetailEvent through eventChannel.
 */
package nz.co.ixletro.clickcollect.main.receiptdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails
import app.data2.ReceiptRepository
import receipttracking.ReceiptDetailTracker
import app.receipt.ReceiptDetailViewState
import app.state.AppStore
import analytics2.Screen2
import app.data2.OperationResult
import app.analytics.events.CompleteSurveyEvent
import app.analytics.events.ReceiptCheckBalanceEvent
import app.ui2.BaseViewModel

class ReceiptDetailViewModel(
    val receiptsRepository: ReceiptRepository,
    appStore: AppStore
) : BaseViewModel(appStore) {

    /**
     * With no capacity given this is a rendezvous channel, so each send suspends until the
     * activity receives it, and each event is delivered once.
     */
    val eventChannel = Channel<ReceiptDetailEvent>()
    val events = eventChannel.receiveAsFlow()
    val mutableState = MutableStateFlow(ReceiptDetailViewState())
    val state: StateFlow<ReceiptDetailViewState> = mutableState.asStateFlow()

    override fun getNavigationTarget(): Screen2 = ReceiptDetailTracker()

    // Marks the screen as loading, then fetches the receipt in the background.
    fun loadReceipt(cardNumber: String, receiptId: String) {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Any result other than OperationResult.Success becomes null here, and a null receipt
            // sets isError.
            val receiptDetail = (receiptsRepository.fetchReceiptDetail(cardNumber, receiptId) as? OperationResult.Success)?.data
            mutableState.update {
                it.copy(receiptDetail = receiptDetail, isLoading = false, isError = receiptDetail == null)
            }
        }
    }

    fun onCloseClicked() {
        emitEvent(eventChannel, ReceiptDetailEvent.CloseEvent)
    }

    fun onCheckRewardsBalanceClicked() {
        service.trackEvent(ReceiptCheckBalanceEvent())
        emitEvent(eventChannel, ReceiptDetailEvent.CheckRewardsBalanceEvent)
    }

    fun onShareFeedbackClicked(voiceOfCustomerDetails: VoiceOfCustomerDetails) {
        service.trackEvent(CompleteSurveyEvent())
        emitEvent(eventChannel, ReceiptDetailEvent.GoToVoiceOfCustomerDetails(voiceOfCustomerDetails.voiceOfCustomerUrl))
    }

    fun emitEvent(eventChannel: Channel<ReceiptDetailEvent>, event: ReceiptDetailEvent) {
        // Sending inside a coroutine lets click handlers return at once while send waits for the
        // collector.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }
}
