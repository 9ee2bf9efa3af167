/*
 * A WebView that passes each new vertical scroll offset to one optional listener, so its holder
 * can track how far the content is scrolled.
 */
package nz.co.ixletro.clickcollect.main.more.toc.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {
    var onScrollChangedCallback: ScrollListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the new top offset t is passed on, and nothing is called when no listener is set.
        onScrollChangedCallback?.onScrolled(t)
    }

    interface ScrollListener {
        fun onScrolled(y: Int)
    }
}
