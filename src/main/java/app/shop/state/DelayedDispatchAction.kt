package app.shop.state

import webshop.WebShopAction
import zb.i0_2
import zb.r0_2

/**
 * Action: Reload WebShop after delay.
 */
class DelayedDispatchAction(private val controller: ShopController) {
    suspend operator fun invoke(scope: i0_2) {
        r0_2.a(4000L)
        // Reload is dispatched only after the call above returns.
        controller.dispatchAction(WebShopAction.Reload)
    }
}
