package app.di

import analytics2.AnalyticsTarget
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import raldelio.DevSwitchManager
import wk.a_2
import zk.b_2

/**
 * Argument order must match WebViewLogger: dev switch manager, then analytics target.
 */
internal val WebViewLoggerDefinition: b_2.(a_2) -> Any = {
    WebViewLogger(b(null, DevSwitchManager::class, null), b(null, AnalyticsTarget::class, null))
}
