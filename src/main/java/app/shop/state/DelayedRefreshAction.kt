package app.shop.state

import webshop.WebShopAction
import zb.i0_2
import zb.r0_2

/**
 * Action: Dispatch dismiss after a delay, then refresh local app data.
 */
class DelayedRefreshAction(private val controller: ShopController) {
    suspend operator fun invoke(scope: i0_2) {
        r0_2.a(2000L)
        // Dismiss is dispatched before the local app data refresh starts.
        controller.dispatchAction(WebShopAction.Dismiss)
        controller.localAppData.refresh()
    }
}
