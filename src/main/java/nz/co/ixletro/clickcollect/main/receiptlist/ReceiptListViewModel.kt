/*
 * Holds the receipt list's state and its one-way event stream: the activity writes uiStateFlow and
 * reads uiState, and events sent to eventChannel are read through events. isBannerDismissExpired
 * uses a stored timestamp to decide whether the receipt preference banner may reappear.
 */
package nz.co.ixletro.clickcollect.main.receiptlist

import app.raldelio.SwitchGate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import app.receiptlist2.ReceiptListUiState
import app.data2.ReceiptRepository
import screenstate.ReceiptListScreenState
import app.state.AppStore
import app.ui2.BaseViewModel
import java.util.Date

class ReceiptListViewModel(
    appStore: AppStore,
    val raldeLioManager: SwitchGate,
    val localDataManager: LocalDataManager,
    val receiptsRepository: ReceiptRepository,
) : BaseViewModel(appStore) {
    /**
     * Channel() has no buffer by default, so a send suspends until the activity's collector
     * receives it, and receiveAsFlow hands each event to one collector only.
     */
    val eventChannel = Channel<ReceiptListEvent>()
    val events = eventChannel.receiveAsFlow()

    val uiStateFlow = MutableStateFlow(ReceiptListUiState())
    val uiState = uiStateFlow.asStateFlow()

    override fun getNavigationTarget() = ReceiptListScreenState()

    companion object {
        fun ReceiptListViewModel.isBannerDismissExpired(): Boolean {
            val keys = Keys.RECEIPT_PREFERENCES_BANNER_DISMISS_TIME
            val preferences = this.localDataManager.preferences
            // With no stored dismissal, lastDismissTime is null and the result is true.
            val lastDismissTime = if (preferences.contains(keys.invoke())) {
                Date(preferences.getLong(keys.invoke(), Date().time))
            } else {
                null
            }
            // The banner may be shown again 30 days after it was dismissed.
            val showAgainTime = lastDismissTime?.let { Date(it.time + 60000 * 43200L) }
            return (showAgainTime?.let { Date().after(it) } ?: true)
        }
    }
}
