/*
 * A WebView that reports each scroll change to an optional listener, passing only the new vertical
 * offset.
 */
package nz.co.ixletro.clickcollect.main.account.toc.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var onScrollChangedCallback: ScrollChangedCallback? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The base handling runs first. With no callback set, nothing is reported, and horizontal
        // and previous offsets are dropped.
        onScrollChangedCallback?.onScrolled(t)
    }

    interface ScrollChangedCallback {
        fun onScrolled(t: Int)
    }
}
