/*
 * Turns each stream value into the receipt preference banner flag and writes it into the view
 * model's UI state. When the banner is to be shown, a screen-visible action is dispatched before
 * the state update.
 */
package app.receiptlist2

import app.edr.action.ClickCollectAction
import app.receipt2.ProgressStyle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel.Companion.isBannerDismissExpired

class ReceiptEventEmitter<T>(private val viewModel: ReceiptListViewModel) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    val emitPreferenceBanner = value is ProgressStyle.SmallStyle
    // The expiry check runs only for SmallStyle values, so any other value yields false and hides
    // the banner.
    val showReceiptPreferenceBanner = emitPreferenceBanner && viewModel.isBannerDismissExpired()

    if (showReceiptPreferenceBanner) {
      viewModel.appStore.dispatch(ClickCollectAction.OnScreenVisible(Screen.RECEIPT_SWITCH_OFF_BANNER))
    }

    viewModel.uiStateFlow.update { state ->
      state.copy(showReceiptPreferenceBanner = showReceiptPreferenceBanner)
    }
  }
}
