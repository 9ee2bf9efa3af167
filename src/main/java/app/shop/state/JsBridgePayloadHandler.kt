/*
 * Logs each message from the web shop's JavaScript bridge, then acts on two kinds. A cart update
 * replaces the view model's cached basket totals and dispatches them to the store at once. A
 * missing mobile app cookie is reported to the service as an error.
 */
package app.shop.state

import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.main.webshop.jsbridge.WebShopJsBridgeMessagePayload

class JsBridgePayloadHandler(private val fragment: WebShopFragment) : (WebShopJsBridgeMessagePayload) -> Unit
{
    override fun invoke(jsBridgePayload: WebShopJsBridgeMessagePayload)
    {
        fragment.viewModel.webViewLogger.logMessage("Payload Received from Js Bridge = $jsBridgePayload")
        when (jsBridgePayload) {
            is WebShopJsBridgeMessagePayload.CartUpdated -> {
                // Drops the delayed re-dispatch that WebShopViewClient schedules, because fresh
                // totals are dispatched directly below.
                fragment.viewModel.loadJob?.cancel()

                fragment.viewModel.basketTotals = jsBridgePayload.basketTotals

                fragment.viewModel.appStore.dispatch(
                    ClickCollectAction.OnReceiveBasketTotalsFromWebBridge(jsBridgePayload.basketTotals)
                )
            }
            is WebShopJsBridgeMessagePayload.MobileAppCookieMissing -> {
                fragment.viewModel.service.trackError(
                    IllegalStateException("⚠️ cw-mobileapp cookie is not set"),
                    null)
            }
            // Other bridge messages need nothing from the shop tab.
            else -> Unit
        }
    }
}
