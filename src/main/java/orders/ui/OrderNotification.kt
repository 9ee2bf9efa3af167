/*
 * Lists the notification events the order screens pass to a single notify callback; every variant
 * but ChooseCarParkBay must carry an order.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

sealed class OrderNotification {
    /**
     * The order is private and defaults to null, so this event can be built with no order and the
     * order cannot be read back from it.
     */
    data class ChooseCarParkBay(
        private val order: CdxOrder? = null,
    ) : OrderNotification()

    data class LocalzNotify(val order: CdxOrder) : OrderNotification()

    data class PickUpX15MinNotify(val order: CdxOrder) : OrderNotification()
    data class PickUpXIAmHereNotify(val order: CdxOrder) : OrderNotification()
}
