// Stand-in for the monitoring (Dynatrace) agent's WebView cookie store: the agent keeps its own cookies
// (visitor and session ids) and writes them into the WebView CookieManager for the monitored domains; the
// instrumented app code writes them back after it removes all cookies. In memory; nothing is sent anywhere.
package monitoring

import android.webkit.CookieManager
import java.util.concurrent.atomic.AtomicBoolean

/** Whether the agent has started, and whether it logs its own steps. */
object MonitoringState {
    val initialized = AtomicBoolean(false)
    @Volatile
    var debugLogging = false
}

/** The agent's settings that the app reads. */
class MonitoringConfig(val cookiesEnabled: Boolean) {
    companion object {
        @Volatile
        var instance = MonitoringConfig(cookiesEnabled = true)
    }
}

object Monitoring {
    val cookieStore = CookieStore()
}

/** The agent's cookies by name ("name=value"), and the domains they are written for. */
class CookieStore {
    val cookies: MutableMap<String, String> = linkedMapOf()
    val domains: MutableSet<String> = linkedSetOf()
    val secureDomains: MutableSet<String> = linkedSetOf()
    val writer = CookieWriter()
}

class CookieWriter {
    /** Sets each cookie for each domain; secure ones over https with the Secure attribute. */
    fun setCookies(domains: Collection<String>, cookies: Collection<String>, secure: Boolean) {
        val cookieManager = CookieManager.getInstance()
        for (domain in domains) {
            for (cookie in cookies) {
                if (secure) {
                    cookieManager.setCookie("https://$domain", "$cookie; Secure")
                } else {
                    cookieManager.setCookie("http://$domain", cookie)
                }
            }
        }
    }
}
