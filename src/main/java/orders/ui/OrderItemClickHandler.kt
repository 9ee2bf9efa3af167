/*
 * Routes a tapped order to the details screen for its fulfilment type by sending a navigation
 * event that carries the order number. Delivery, pickup, locker and Direct2Boot orders each map to
 * their own event. Any other type sends nothing and is logged as an UnknownOrderTypeException.
 */
package orders.ui

import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.exceptions.UnknownOrderTypeException

class OrderItemClickHandler(
  private val viewModel: OrdersViewModel,
) : (CdxOrder) -> Unit {

  override fun invoke(order: CdxOrder) {

    when (order.cdxOrderType) {

      CdxOrderType.DELIVERY -> {
        viewModel.sendEvent(
          OrdersPickupEvent.GoToOrderDeliveryDetails(
            orderId = order.orderNumber
          )
        )
      }

      CdxOrderType.PICKUP -> {
        viewModel.sendEvent(
          OrdersPickupEvent.GoToOrderPickUpDetails(
            orderId = order.orderNumber
          )
        )
      }

      CdxOrderType.LOCKER -> {
        // Locker orders pass the order number positionally; the other branches name it orderId.
        viewModel.sendEvent(
          OrdersPickupEvent.GoToOrderZensaLix(order.orderNumber)
        )
      }

      CdxOrderType.DIRECT2BOOT -> {
        viewModel.sendEvent(
          OrdersPickupEvent.GoToDirect2BootDetails(
            orderId = order.orderNumber
          )
        )
      }

      else -> {
        // The exception is logged, not thrown, so the tap ends with no navigation.
        Logger2.logError(UnknownOrderTypeException(cdxOrder = order))
      }
    }
  }
}
