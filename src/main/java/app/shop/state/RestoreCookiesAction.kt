/*
 * Suspending action, given a coroutine scope, that hands cookie restoration to the view model's
 * web shop manager.
 */
package app.shop.state

import kotlinx.coroutines.CoroutineScope

/**
 * Action: Restore cookies from WebView.
 */
class RestoreCookiesAction(private val controller: WebShopViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.webShopManager.restoreCookies()
    }
}
