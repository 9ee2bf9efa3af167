package app.delivery.events

import androidx.lifecycle.viewModelScope
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// view model: DeliveryEventViewModel
class DeliveryEventViewModel(appStore: Store2) : BaseViewModel(appStore) {
    val events = Channel<Any?>()
    val eventsFlow = cc.h_2.i(events)

    fun sendEvent(sink: Channel<Any?>, value: ViewEvent) {
        // Each event gets its own coroutine so the caller never suspends; sends still pending stop
        // when viewModelScope is cancelled.
        EmitValueCoroutine(sink, value).let { viewModelScope.launch { it() } }
    }
}
