/*
 * Closes the modal sheet and clears the notify-error flag by rewriting the view model's shared UI
 * state.
 */
package orders.ui

import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class BottomSheetDismissHandler(private val viewModel: OrdersViewModel) : () -> Unit {
  override fun invoke() {
    // update reapplies the copy if another writer changes the state at the same time, so both
    // fields change together.
    viewModel.uiStateFlow.update {
      it.copy(
        bottomSheetState = AppModalBottomSheetValue.Hidden,
        showOrderNotifyErrorBottomSheet = false,
      )
    }
  }
}
