package analytics

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class MoreScreenAnalytics() : Screen2() {
    override val name: String
        get() = "more"

    override fun getContextData(): ContextData {
        // Page name and type are both "more", matching name, and are set on baseContextData.
        val contextData = baseContextData
        contextData[ContextDataKey.PageName] = "more"
        contextData[ContextDataKey.PageType] = "more"
        return contextData
    }
}
