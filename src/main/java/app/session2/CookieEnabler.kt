/*
 * Turns on cookie acceptance in the process-wide WebView CookieManager singleton.
 */
package app.session2

import android.webkit.CookieManager

internal class CookieEnabler {

    fun enable() {
        CookieManager.getInstance().setAcceptCookie(true)
    }
}
