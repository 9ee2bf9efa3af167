package orders.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Launches the coroutine for each notify type on viewModelScope, so the work ends when the view
 * model is cleared.
 */
class NotifyClickHandler(
  private val viewModel: OrdersViewModel,
) : (OrderNotifyType) -> Unit {

  override fun invoke(orderType: OrderNotifyType) {

    when (orderType) {

      is OrderNotifyType.LocalNotify -> {

        val order = orderType.order
        val orderNumber = order.orderNumber
        // A missing pickup id becomes an empty string.
        val carParkPickupTypeId = order.selectedPickupId.orEmpty()

        // Cancelling first keeps at most one check-in job on rootNavigator across repeated taps.
        viewModel.rootNavigator?.cancel()
        viewModel.rootNavigator = viewModel.viewModelScope.launch(
          block = CheckInOrderCoroutine(
            viewModel,
            orderNumber,
            carParkPickupTypeId
          )
        )
      }

      is OrderNotifyType.PickUpX15MinNotify -> {
        viewModel.viewModelScope.launch(
          block = LoadOrderCoroutine(
            viewModel,
            order = orderType.order,
          )
        )
      }

      is OrderNotifyType.PickUpXIAmHereNotify -> {
        viewModel.viewModelScope.launch(
          block = CancelOrderCoroutine(
            viewModel,
            order = orderType.order,
          )
        )
      }

      is OrderNotifyType.ChooseCarParkBay -> {
        throw NullPointerException()
      }
    }
  }

}
