package app.order.status

/**
 * An order's in-app status, as the FAQ documents name it in their excludeInAppOrderStatus lists
 * ("PickupReady", "DeliveryOnOurWay" …). NoStatus stands for any name the app does not know.
 */
sealed class OrderStatus2 {
    sealed class PickupStatus : OrderStatus2() {
        object PickupConfirmed : PickupStatus()
        object PickupPicking : PickupStatus()
        object PickupReady : PickupStatus()
        object PickupCollected : PickupStatus()
    }

    sealed class DeliveryStatus : OrderStatus2() {
        object DeliveryConfirmed : DeliveryStatus()
        object DeliveryPicking : DeliveryStatus()
        object DeliveryReady : DeliveryStatus()
        object DeliveryOnWay : DeliveryStatus()
        object DeliveryDelivered : DeliveryStatus()
    }

    object NoStatus : OrderStatus2()
}
