package app.productlocator.analytics

import analytics2.Screen2

/**
 * The product locator screen, reported as "product locator".
 */
class ProductLocatorStateFactory : Screen2() {

    override val name: String
        get() = "product locator"
}
