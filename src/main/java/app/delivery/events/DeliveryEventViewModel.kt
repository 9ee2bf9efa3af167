/*
 * Turns top bar back, call and email clicks into MoreContactUsEvent values and sends them through
 * a channel that the UI reads as a flow. Each send runs in its own coroutine in the view model
 * scope.
 */
package app.delivery.events

import androidx.lifecycle.viewModelScope
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

// view model: DeliveryEventViewModel
class DeliveryEventViewModel(appStore: Store2) : BaseViewModel(appStore) {
    /**
     * Unbuffered by default, so each send suspends until the flow's collector receives it.
     * receiveAsFlow hands each event to one collector only.
     */
    val events = Channel<Any?>()
    val eventsFlow = events.receiveAsFlow()

    fun sendEvent(sink: Channel<Any?>, value: MoreContactUsEvent) {
        EmitValueCoroutine(sink, value).let { viewModelScope.launch { it() } }
    }

    fun onTopBarBackClicked() = sendEvent(events, MoreContactUsEvent.BackIntent)

    fun onCallClicked(phoneNumber: String) = sendEvent(events, MoreContactUsEvent.HandleCallIntent(phoneNumber))

    fun onEmailClicked(email: String) = sendEvent(events, MoreContactUsEvent.HandleEmailIntent(email))
}
