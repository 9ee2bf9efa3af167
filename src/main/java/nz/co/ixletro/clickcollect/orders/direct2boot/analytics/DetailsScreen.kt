package nz.co.ixletro.clickcollect.orders.direct2boot.analytics

import analytics2.Screen2

/**
 * The direct-to-boot order details screen, as the analytics page view names it.
 */
class DetailsScreen : Screen2() {
    override val name: String
        get() = "your direct to boot pickup"
}
