package analytics

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class MoreScreenAnalytics() : Screen2() {
    override val name: String
        get() = "more"

    override val contextData: ContextData get() {
        // Page name and type are both "more", matching name, and are set on the base context data.
        val contextData = super.contextData
        contextData.put(ContextDataKey.PageName, "more")
        contextData.put(ContextDataKey.PageType, "more")
        return contextData
    }
}
