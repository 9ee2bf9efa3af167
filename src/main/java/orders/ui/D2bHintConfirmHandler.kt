/*
 * Responds to a hint confirmation by running an update on the view model's UI state.
 */
package orders.ui

import kotlinx.coroutines.flow.update

class D2bHintConfirmHandler(private val viewModel: OrdersViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.uiStateFlow.update {
      it.copy(
        // NO-OP
      )
    }
  }
}
