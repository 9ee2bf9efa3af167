// Stand-in for FullStory's instrumentation hooks (FullStory is not served): each hook makes the
// platform call it wraps; web views handed over for capture are kept in a weak set.
package com.fullstory.instrumentation

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.fullstory.FS
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.OkHttpClient

object InstrumentInjector {

    val trackedWebViews: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun init(application: Application, base: Context) {
        FS.restart()
    }

    @JvmStatic
    fun log_e(tag: String?, message: String): Int = Log.e(tag, message)

    @JvmStatic
    fun log_e(tag: String?, message: String, t: Throwable?): Int = Log.e(tag, message, t)

    @JvmStatic
    fun log_w(tag: String?, message: String): Int = Log.w(tag, message)

    @JvmStatic
    fun log_w(tag: String?, message: String, t: Throwable?): Int = Log.w(tag, message, t)

    @JvmStatic
    fun Resources_getDrawable(resources: Resources, id: Int): Drawable =
        ResourcesCompat.getDrawable(resources, id, null)!!

    @JvmStatic
    fun Resources_setImageResource(view: ImageView, id: Int) = view.setImageResource(id)

    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    @JvmStatic
    fun trackWebView(webView: WebView) {
        trackedWebViews += webView
    }

    /**
     * FullStory would add its network capture here; nothing is captured, so the builder is left as
     * it is.
     */
    @JvmStatic
    fun okhttp_addNetworkInterceptor(builder: OkHttpClient.Builder) = builder

    @JvmStatic
    fun typefaceCreateDerived(family: Typeface?, style: Int): Typeface = Typeface.create(family, style)
}
