/*
 * Routes WebView navigation: fragment links load in place, valid URLs containing "http" go to the
 * view model as LinkClicked and are blocked in the WebView, and the rest load normally.
 */
package app.terms

import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class TermsWebViewClient(private val viewModel: LegalViewModelContract) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            // Checked first, so a URL containing '#' stays in the WebView even if it also contains
            // http; a null request stringifies to "null" and reaches the default.
            request?.url.toString().contains("#") -> {
                false
            }
            request?.url.toString().contains("http") || request?.url.toString().contains("http") -> {
                return if (URLUtil.isValidUrl(request?.url.toString())) {
                    viewModel.onEvent(
                        LegalEvent.UserAction.LinkClicked(url = request?.url.toString())
                    )
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }
}
