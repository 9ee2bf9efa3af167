/*
 * Handles the shop WebView's chrome callbacks: console output passes through only when logging is
 * enabled, and each received page title rebuilds the header configuration.
 */
package app.shop.state

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebShopChromeClient(private val fragment: WebShopFragment) : WebChromeClient()
{
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returning true marks the console message as handled, so it is suppressed while logging
        // is off.
        return when(fragment.logger.isLoggingEnabled) {
            true -> super.onConsoleMessage(consoleMessage)
            else -> true
        }
    }

    override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
        fragment.logger.logMessage("onReceivedTitle ${view?.url} : $pageTitle")

        fragment.viewModel.updateHeaderConfig(fragment.requireContext(), view, pageTitle)

        super.onReceivedTitle(view, pageTitle)
    }
}
