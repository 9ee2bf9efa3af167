/*
 * Steers the shop WebView's page loads and requests. Finished pages rebuild the header and have
 * their cookies cached by the web shop manager. A cart items request feeds the debounced command
 * channel and restarts a delayed re-dispatch of cached basket totals. Links stay in the WebView
 * only for whitelisted https hosts; other links go to a Chrome tab or a ViewAction.
 */
package app.shop.state

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.viewModelScope
import app.edr.action.ClickCollectAction
import webshop.WebShopAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebShopViewClient(private val fragment: WebShopFragment) : WebViewClient()
{
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean)
    {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        fragment.viewModel.updateHeaderConfig(fragment.requireContext(), view, null)
        if (url != null) {
            fragment.viewModel.webShopManager.cacheCwCookies(url)
        }
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Only the encoded path is checked; a null request turns into the string "null", which
        // fails to parse, so it falls straight through to default handling like any other non-HTTP
        // URL.
        val url = request?.url.toString().toHttpUrlOrNull()?.encodedPath ?: return super.shouldInterceptRequest(view, request)

        if (url.contains("trolleys/my/items")) {
            // Re-dispatch the cached cart totals some time after a cart items request.
            fragment.viewModel.viewModelScope.launch { fragment.viewModel.commandChannel.emit(ClickCollectAction.ResetEdrState) }

            // shouldInterceptRequest runs off the main thread, so the cancel-and-replace of
            // loadJob is locked to leave one pending emitter.
            synchronized(this) {
                fragment.viewModel.loadJob?.cancel()

                CartTotalsEmitter(fragment.viewModel).also {
                    fragment.viewModel.loadJob = fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {

                        // Each new cart request restarts this 10 second wait, so requests at 0 s
                        // and 4 s give a single dispatch at 14 s.
                        delay(10_000)

                        it.emit()
                    }
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
    {
        fragment.viewModel.webViewLogger.logMessage("shouldOverrideUrlLoading : ${request?.url}")

        request?.url?.let { url ->
            val scheme = url.scheme?.lowercase()
            // Only whitelisted https pages stay inside the WebView
            if (scheme == "https" && fragment.viewModel.webShopManager.isWhiteListHost(url.host)) {
                // A confirmed checkout dispatches OpenWebShopSearch, while the page itself still
                // loads in the WebView.
                if (url.path?.contains("checkout/confirmation") == true) {
                    fragment.viewModel.appStore.dispatch(ClickCollectAction.OpenWebShopSearch)
                }
            }
            else {
                // Non-whitelisted http or https links open in a Chrome tab, mailto and tel become
                // a ViewAction, and any other scheme is just not loaded.
                when (scheme)
                {
                    "http", "https" -> fragment.viewModel.dispatchAction(WebShopAction.OpenInChromeTab(url.toString()))
                    "mailto", "tel" -> fragment.viewModel.dispatchAction(WebShopAction.ViewAction(url))
                    else -> {}
                }

                return true
            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }
}
