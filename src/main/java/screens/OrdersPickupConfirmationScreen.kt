package screens

import analytics2.Screen2

/**
 * The pickup order details screen, as the analytics page view names it.
 */
class OrdersPickupConfirmationScreen : Screen2() {
    override val name: String
        get() = "your pickup"
}
