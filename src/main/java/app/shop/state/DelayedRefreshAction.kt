package app.shop.state

import webshop.WebShopAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Action: Dispatch dismiss after a delay, then refresh local app data.
 */
class DelayedRefreshAction(private val controller: WebShopViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        // Dismiss is dispatched before the local app data refresh starts.
        controller.dispatchAction(WebShopAction.Dismiss)
        controller.localAppData.refreshSession()
    }
}
