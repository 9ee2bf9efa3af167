/*
 * Enables swipe-to-refresh only while the WebView exists and is scrolled to the very top, where
 * scrollY is 0.
 */
package app.shop.state

import android.view.ViewTreeObserver

class ScrollRefreshListener(private val fragment: WebShopFragment) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        fragment.binding.swipeRefresh.isEnabled =
            fragment.webView != null &&
            fragment.webView!!.scrollY == 0
    }
}
