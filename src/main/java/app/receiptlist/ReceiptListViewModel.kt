/*
 * Holds the More screen's UI state as a StateFlow and sends one-shot navigation events through a
 * channel. The initial state is built from the store's orders and customer state and from the
 * login session. In init, a SelectorsBuilder is registered with the store and its clear callback
 * is kept. The selector actions then write fresh values back into mutableState. countValidOrders
 * is shared with ResetStateAction, so the first count and later recounts use the same rule.
 */
package app.receiptlist

import androidx.lifecycle.viewModelScope

import auth.session2.AuthSession

import app.ui2.BaseViewModel

import app.data2.CncDataSource
import app.data2.OperationResult

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType

import analytics.MoreScreenAnalytics

import app.state.AppStore
import app.state.selectors

import analytics2.Screen2

class ReceiptListViewModel(
    private val localzDataManager: CncDataSource,
    val loginProvider: AuthSession,
    appStore: AppStore,
) : BaseViewModel(appStore) {
    /**
     * The channel has default (rendezvous) capacity, so a send waits until a collector of
     * eventFlow takes the event.
     */
    private val channel = Channel<MoreNavigationEvent>()

    /**
     * With receiveAsFlow, each event reaches only one collector and is not replayed.
     */
    val eventFlow = channel.receiveAsFlow()

    val mutableState = MutableStateFlow(
        MoreUiState(
            isOnline = true,
            appVersion = "2.65.0",
            ordersCount = countValidOrders(),
            loginState = if (loginProvider.isLoggedIn())
                OperationResult.Success(Unit)
            else
                OperationResult.Idle,
            customerState = appStore.state.customerState,
            showDeveloperOptions = false,
        )
    )

    val state = mutableState.asStateFlow()

    init {
        clearCallback = appStore.selectors(SelectorsBuilder(this, appStore))
    }

    private val analytics = MoreScreenAnalytics()

    fun sendEvent(event: MoreNavigationEvent) {
        // Sending in a coroutine means the caller never blocks while waiting for a collector.
        viewModelScope.launch {
            channel.send(event)
        }
    }

    /**
     * Counts only orders whose type is known. For example, three orders with one UNKNOWN give 2.
     */
    fun countValidOrders() = appStore.state.ordersState.cdxOrders.count {
        it.cdxOrderType != CdxOrderType.UNKNOWN
    }

    override fun getNavigationTarget(): Screen2 =
        analytics
}
