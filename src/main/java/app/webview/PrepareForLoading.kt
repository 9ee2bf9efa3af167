package app.webview

import android.webkit.WebView

/**
 * Readies the web view for a new URL: a page still loading is stopped, so the new load replaces it.
 */
fun prepareForLoading(webView: WebView) {
    webView.stopLoading()
}
