package app.shop.state

import zb.i0_2

/**
 * Action: Restore cookies from WebView.
 */
class RestoreCookiesAction(private val controller: ShopController) {
    /**
     * Hands off to the controller's web shop manager; no state changes here.
     */
    suspend operator fun invoke(scope: i0_2) {
        controller.webShopManager.restoreCookies()
    }
}
