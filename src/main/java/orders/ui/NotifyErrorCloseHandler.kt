/*
 * Handles closing the notify-error sheet by running an update on the view model's UI state.
 */
package orders.ui

import kotlinx.coroutines.flow.update

class NotifyErrorCloseHandler(
  private val viewModel: OrdersViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.uiStateFlow.update {
      it.copy(
        // NO-OP
      )
    }
  }
}
