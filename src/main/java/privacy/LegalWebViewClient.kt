/*
 * Intercepts link taps in the policy WebView and routes eligible URLs to the view model.
 */
package privacy

import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LegalWebViewClient(private val viewModel: PrivacyViewModel) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()

        // Anchor links with # load in place, while valid URLs containing http are consumed by
        // returning true.
        if (!url.contains("#") && (url.contains("http") || url.contains("http")) && URLUtil.isValidUrl(url)) {
            viewModel.onEvent(LegalEvent.UiEvent.LinkClicked(url))

            return true
        }

        return false
    }
}
