/*
 * Forwards a back tap to the view model as a GoBack navigation event.
 */
package orders.ui

class BackClickHandler(private val viewModel: OrdersViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.sendEvent(event = OrdersPickupEvent.GoBack)
  }
}
