// Stand-in for the Dynatrace agent's entry points (Dynatrace is not served): events built with
// createEvent and sent are kept in memory, as are recorded exceptions; a WebView made ready for
// monitoring gets the agent's cookies for the monitored domains.
package tracking

import android.webkit.WebView
import monitoring.Monitoring

object WebViewUtils {

    class SentEvent(val name: String, val values: Map<String, Any?>)

    val sentEvents = mutableListOf<SentEvent>()

    val recordedExceptions = mutableListOf<Throwable>()

    var enabled = true

    fun isEnabled(): Boolean = enabled

    fun createEvent(name: String): EventBuilder = EventBuilder(name)

    /** Readies a WebView for monitoring: the agent's cookies are written for its domains. */
    fun prepare(webView: WebView) {
        if (!enabled) return
        val store = Monitoring.cookieStore
        synchronized(store) {
            store.writer.setCookies(store.domains, store.cookies.values, false)
            store.writer.setCookies(store.secureDomains, store.cookies.values, true)
        }
    }

    fun recordException(message: String?, t: Throwable) {
        if (enabled) recordedExceptions += t
    }
}
