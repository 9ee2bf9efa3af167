/*
 * Wraps the WebView CookieManager so coroutines can remove, set and flush cookies on the main
 * thread, suspending until each callback reports its Boolean. Cookies are set against the shop
 * base URL, and after a full removal the monitoring cookie store's cookies are written back.
 */
package nz.co.ixletro.clickcollect.main.webshop.manager

import android.webkit.CookieManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import monitoring.Monitoring
import monitoring.MonitoringConfig
import monitoring.MonitoringState
import app.shop.state.WebShopUrls

@Singleton
class CookieManagerWrapper @Inject constructor(private val urlRepository: WebShopUrls, private val webViewLogger: WebViewLogger) {

	suspend fun removeAllCookies(): Boolean {
		return withContext(Dispatchers.Main) {
			suspendCoroutine { continuation ->
				webViewLogger.logMessage("Removing all cookies from cookie manager")
				CookieManager.getInstance().removeAllCookies { value ->
					continuation.resume(value)
				}
				// Put the stored cookies back after the removal
				if (MonitoringState.initialized.get()) {
					if (MonitoringState.debugLogging) {
						Logger2.log("restore cookies")
					}
					if (MonitoringConfig.instance.cookiesEnabled) {
						val store = Monitoring.cookieStore
						// Locking the store means other code that locks it can't change it between
						// the two writes.
						synchronized(store) {
							val cookies = store.cookies
							if (cookies != null && cookies.isNotEmpty()) {
								store.writer.setCookies(store.domains, store.cookies.values, false)
								// The same values go out twice: to plain domains with false, then
								// to secure domains with true.
								store.writer.setCookies(store.secureDomains, store.cookies.values, true)
							}
						}
					}
				}
			}
		}
	}
	private suspend fun setCookie(cookie: String): Boolean {
		return withContext(Dispatchers.Main) {
			suspendCoroutine {
				CookieManager.getInstance().setCookie(urlRepository.baseUrl, cookie) { value ->
					it.resume(value)
				}
			}
		}
	}
	suspend fun flush() {
		withContext(Dispatchers.Main) {
			CookieManager.getInstance().flush()
		}
	}

	fun getCookies(url: String): List<String> {
		// A null result becomes [""], not an empty list; "a=1; b=2" gives ["a=1", "b=2"].
		return (CookieManager.getInstance().getCookie(url) ?: "").split("; ")
	}

	suspend fun setCookies(cookies: List<String>) {
		if (cookies.isEmpty()) {
			return
		}
		// Each cookie waits for the previous callback; results are ignored.
		cookies.forEach { cookie ->
			setCookie(cookie)
		}
	}
}
