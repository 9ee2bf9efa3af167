/*
 * Handles a refresh tap by dispatching ResetBasket to the view model's app store.
 */
package orders.ui

import app.edr.action.ClickCollectAction

class RefreshClickHandler(private val viewModel: OrdersViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.appStore.dispatch(ClickCollectAction.ResetBasket)
  }
}
