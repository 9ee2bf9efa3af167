/*
 * Screen context for the home page: it names the screen "home" and adds that same name to its
 * context data as the page type.
 */
package app.home.analytics

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class HomePageAnalyticsContext : Screen2() {
    override val name: String get() = "home"

    override val contextData: ContextData
        get() = super.contextData.also { it.put(ContextDataKey.PageType, name) }

}
