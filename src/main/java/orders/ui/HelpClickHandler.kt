/*
 * Opens the help sheet by setting the shared UI state's bottom sheet value to Visible.
 */
package orders.ui

import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class HelpClickHandler(private val viewModel: OrdersViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.uiStateFlow.update {
      // Other fields, including the notify-error flag, keep their current values.
      it.copy(
        bottomSheetState = AppModalBottomSheetValue.Visible
      )
    }
  }
}
