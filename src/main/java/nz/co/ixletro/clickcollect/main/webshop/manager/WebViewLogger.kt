/*
 * Writes web shop messages to the WebShop log tag only while the WebViewLogging dev switch is on,
 * checking it on each call; errors go to analytics whatever the switch says.
 */
package nz.co.ixletro.clickcollect.main.webshop.manager

import analytics2.AnalyticsTarget
import devswitch.DevSwitchManager
import logging.Logger2
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

class WebViewLogger(
    private val devSwitchManager: DevSwitchManager,
    private val coreAnalytics: AnalyticsTarget
) {
    val isLoggingEnabled
        get() = devSwitchManager.isEnabled(DevSwitch.WebViewLogging)

    fun logMessage(value: String) {
        if (isLoggingEnabled) {
            Logger2.tag("WebShop").log(value)
        }
    }

    fun reportError(e: Throwable) {
        coreAnalytics.trackError(e, null)
    }
}
