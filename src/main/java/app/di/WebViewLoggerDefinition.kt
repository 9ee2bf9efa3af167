/*
 * Koin definition that builds a WebViewLogger from the DevSwitchManager and AnalyticsTarget
 * resolved out of the calling scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import analytics2.AnalyticsTarget
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import devswitch.DevSwitchManager

internal val WebViewLoggerDefinition: Scope.(DefinitionParameters) -> Any = {
    WebViewLogger(get<DevSwitchManager>(), get<AnalyticsTarget>())
}
