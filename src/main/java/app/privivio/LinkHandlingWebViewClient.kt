/*
 * Web view client for the sheet that scrolls once to a requested section after the page fully
 * loads, keeps same-page anchor jumps inside the web view and sends valid http links to openUrl.
 */
package app.privivio

import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView
import app.util.openUrl

class LinkHandlingWebViewClient(private val sheet: TsCsBottomSheetView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Scrolls at most once because expanded is set straight away; a lastState of 3, for
        // example, targets the element section_3, and 0 or less skips scrolling.
        if (view != null && view.progress == 100 && !sheet.expanded && sheet.lastState > 0) {
            // Scroll to the requested section after a short delay
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                view.loadUrl("javascript:document.getElementById(\"section_${sheet.lastState}\").scrollIntoView()")
            }
            sheet.expanded = true
        }
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // Same page with another fragment, e.g. page#a to page#b: returning false lets the web
        // view follow the anchor itself.
        if (url.contains("#") && url.substringBefore("#") == view?.url?.substringBefore("#")) {
            return false
        }
        if (url.contains("http") || url.contains("http")) {
            url.takeIf { URLUtil.isValidUrl(url) }?.let {
                sheet.context.openUrl(url)
            }
        }
        // Every other link is kept out of the web view.
        return true
    }
}
