/*
 * Analytics screen named shop that keeps the inherited context data.
 */
package app.pageview

import analytics2.Screen2

class ShopPageView : Screen2() {

    override val name: String
        get() = "shop"

}
