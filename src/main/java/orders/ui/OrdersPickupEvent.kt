/*
 * Navigation events the orders screen emits. Four of them carry the id of the order whose details
 * should open, and the other two go to the web shop or back.
 */
package orders.ui

import events.Event

sealed class OrdersPickupEvent : Event {

    data class GoToDirect2BootDetails(val orderId: String) : OrdersPickupEvent()

    data class GoToOrderDeliveryDetails(val orderId: String) : OrdersPickupEvent()

    data class GoToOrderZensaLix(val orderId: String) : OrdersPickupEvent()

    data class GoToOrderPickUpDetails(val orderId: String) : OrdersPickupEvent()

    object GoToEmbeddedWebShop : OrdersPickupEvent()

    data object GoBack : OrdersPickupEvent()
}
