package app.receipt2.screen

import analytics2.Screen2

/**
 * The page view of the receipt preferences screen.
 */
class BelvoRoScreen : Screen2() {
    override val name: String
        get() = "receipt preferences"
}
