/*
 * Sets up a WebView to run JavaScript, keep DOM storage, use the default cache and draw on a
 * hardware layer. It also lets the view accept third-party cookies.
 */
package app.ui.helpers

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.ServiceWorkerController
import android.webkit.WebSettings
import android.webkit.WebView

object WebViewConfigurer {

    fun configure(view: WebView) {
        with(view) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            with(settings) {
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        // These service worker settings belong to a process-wide controller, so they affect every
        // WebView in the app, not only the one passed in.
        with(ServiceWorkerController.getInstance()) {
            with(serviceWorkerWebSettings) {
                allowContentAccess = true
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)

    }
}
