package screens

import analytics2.Screen2

/**
 * The delivery order details screen, as the analytics page view names it.
 */
class DeliveryDetailsScreen : Screen2() {
    override val name: String
        get() = "your delivery"
}
