package screens

import analytics2.Screen2

/**
 * The locker pickup order details screen, as the analytics page view names it.
 */
class LockerDetailsScreen : Screen2() {
    override val name: String
        get() = "your locker pickup"
}
