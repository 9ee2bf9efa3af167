/*
 * Suspending action run with a coroutine scope: it waits four seconds, then asks the view model to
 * reload the web shop.
 */
package app.shop.state

import webshop.WebShopAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Action: Reload WebShop after delay.
 */
class DelayedDispatchAction(private val controller: WebShopViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000L)
        controller.dispatchAction(WebShopAction.Reload)
    }
}
