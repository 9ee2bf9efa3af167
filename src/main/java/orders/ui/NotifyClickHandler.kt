/*
 * Turns a tapped order notification into the matching view-model call, each run in a coroutine on
 * the view model's scope. Check-in requests share the view model's single job slot, so a new tap
 * replaces the previous one. The fifteen-minutes-away and arrived calls launch independently.
 * Choosing a car park bay makes no call here.
 */
package orders.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NotifyClickHandler(
  private val viewModel: OrdersViewModel,
) : (OrderNotification) -> Unit {

  override fun invoke(orderType: OrderNotification) {

    when (orderType) {

      is OrderNotification.LocalzNotify -> {

        val order = orderType.order
        val orderNumber = order.orderNumber
        // A missing pickup id becomes an empty string, so checkInOrder always receives a value.
        val carParkPickupTypeId = order.selectedPickupId.orEmpty()

        // Cancelling first keeps at most one check-in job on job across repeated taps.
        viewModel.job?.cancel()
        viewModel.job = viewModel.viewModelScope.launch { viewModel.checkInOrder(orderNumber, carParkPickupTypeId) }
      }

      is OrderNotification.PickUpX15MinNotify -> {
        // This launch is not stored, so repeated taps each start their own notification call.
        viewModel.viewModelScope.launch { viewModel.notifyFifteenMinutesAway(order = orderType.order) }
      }

      is OrderNotification.PickUpXIAmHereNotify -> {
        viewModel.viewModelScope.launch { viewModel.notifyArrived(order = orderType.order) }
      }

      is OrderNotification.ChooseCarParkBay -> {
        // This case returns without touching the view model.
        Unit
      }
    }
  }

}
