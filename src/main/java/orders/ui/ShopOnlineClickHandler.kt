/*
 * Sends the view model an event that opens the embedded web shop.
 */
package orders.ui

class ShopOnlineClickHandler(
  private val viewModel: OrdersViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.sendEvent(
      event = OrdersPickupEvent.GoToEmbeddedWebShop
    )
  }
}
