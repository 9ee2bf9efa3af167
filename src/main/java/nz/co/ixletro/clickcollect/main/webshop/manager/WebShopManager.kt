package nz.co.ixletro.clickcollect.main.webshop.manager

import android.webkit.WebBackForwardList
import java.util.Locale
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.shop.state.WebShopUrls
import app.session.CustomerSession

/**
 * Helps manage the embedded web shop WebView, including cookie management,
 * host filtering and back navigation checks.
 *
 * This class is responsible for:
 * - Managing a whitelist of allowed hosts.
 * - Restoring and caching cookies.
 * - Building the OIDC sign-in URL for the web shop.
 * - Evaluating the WebView's back navigation state.
 */
class WebShopManager @Inject constructor(
    private val urlRepository: WebShopUrls,
    private val localAppData: CustomerSession,
    private val cookieManagerWrapper: CookieManagerWrapper,
    private val webViewLogger: WebViewLogger
) {
    private val whiteListHosts = EMBEDDED_WEB_SHOP_WHITE_LIST_HOSTS.split(",").map { it.trim() }

	private fun getMobileAppSpecificCookies(): List<String> {
		return listOf(
			CW_SSU_FLOW_COOKIE_NAME,
			MOBILE_APP_COOKIE,
			EXTRA_COOKIES
		)
	}

	/**
	 * Checks if the given URL is from our web shop then parse the cookies and cache any cookies starting with "cw-".
	 */
	fun cacheCwCookies(url: String) {
		if (!url.startsWith(urlRepository.baseUrl)) {
			return
		}
		val list = cookieManagerWrapper.getCookies(url).filter { cookie -> cookie.startsWith("cw-") }

		if (list.isNotEmpty()) {
			// Log cookie names only
			val listString = list.joinToString(";") { cookie -> cookie.substringBefore("=") }
			webViewLogger.logMessage("Saving cookies from $url to cache: [$listString]")
			localAppData.setOrderItems(ArrayList(list))
		}
	}

    fun getOidcReadyShopUrl(url: String): String {
        // The URL is percent-encoded as the redirectUrl query value; a baseUrl that is not a valid
        // http(s) URL throws.
        return "${urlRepository.baseUrl}/api/v1/bff/initiate-oidc-signin"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("redirectUrl", url)
            .toString()
    }

	fun isShopBackNavigationEnabled(webViewBackStack: WebBackForwardList): Boolean {
		val size = webViewBackStack.size
		// True for an empty list, or when the last entry was not redirected (its original URL
		// equals its final URL); a null URL throws.
		return (size <= 0) || (webViewBackStack.getItemAtIndex(size - 1).originalUrl!! == webViewBackStack.getItemAtIndex(
			size - 1
		).url!!)
	}

    fun isShopBackNavigationEnabledForOidc(
		webViewBackStack: WebBackForwardList,
	    shopHomeUrl: String,
        shopUrlFromRemoteConfig: String
	): Boolean {
        var hasReturnedToHome = false
        // True if any entry, at any position, exactly matches either URL.
        for (i in 0 until webViewBackStack.size) {
            val item = webViewBackStack.getItemAtIndex(i)
            if (item.url == shopHomeUrl || item.url == shopUrlFromRemoteConfig) {
                hasReturnedToHome = true
            }
        }
        return hasReturnedToHome
	}

	/**
	 * Hosts are lowercased before lookup, so list entries must be lowercase; a null host gives
	 * false, and each subdomain needs its own entry.
	 */
	fun isWhiteListHost(host: String?) = host?.lowercase(Locale.ROOT) in whiteListHosts

	suspend fun restoreCookies() {
		// Failures are reported, not thrown to the caller.
		runCatching {
			// The app cookies come after the stored ones, so they are set last.
			val cookies = localAppData.getOrderNumbers() + getMobileAppSpecificCookies()
			// Log cookie names only
			val cookiesString = cookies.joinToString(";") { cookie -> cookie.substringBefore("=") }
			webViewLogger.logMessage("Restoring cookies: [$cookiesString]")
			cookieManagerWrapper.setCookies(cookies)
			cookieManagerWrapper.flush()
		}.onFailure { error ->
			webViewLogger.reportError(error)
		}
	}
}

private const val CW_SSU_FLOW_COOKIE_NAME = "cw-ssuflow=1"
private const val EXTRA_COOKIES = "cw-next=1"
private const val MOBILE_APP_COOKIE = "cw-mobileapp=true"
private const val EMBEDDED_WEB_SHOP_WHITE_LIST_HOSTS =
    "www.grocer.example,shop.grocer.example,sec.paymentexpress.com,sec.windcave.com," +
        "iam.grocer.example,iam.market.example,fidm.au1.gigya.com,sso.grocer.example," +
        "sso.market.example,login.market.example"
