/*
 * Routes WebView link taps to the event sink as LinkClicked instead of loading them in place.
 */
package account

import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LinkInterceptingWebViewClient(
  private val viewModel: AccountEventSink
) : WebViewClient() {
	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
		// A null request becomes the text "null", which matches no branch and returns false.
		val url = request?.url.toString()
		// Any URL with a fragment, such as an in-page anchor, loads in the WebView.
		if (url.contains("#")) {
			return false
		}
		return if (url.contains("http") && URLUtil.isValidUrl(url)) {
			viewModel.handleEvent(DeleteAccountIntent.UiEvent.LinkClicked(url = url))
			true
		} else if (url.contains("mailto")) {
			viewModel.handleEvent(DeleteAccountIntent.UiEvent.LinkClicked(url = url))
			true
		} else {
			false
		}
	}
}
