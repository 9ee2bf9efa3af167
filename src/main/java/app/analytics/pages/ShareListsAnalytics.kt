/*
 * Registers the "share lists" page for analytics. Each read of contextData takes the base Screen2
 * data and adds the page type "lists".
 */
package app.analytics.pages

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class ShareListsAnalytics : Screen2() {

    override val name = PAGE

    override val contextData: ContextData
        get() = super.contextData.apply { put(ContextDataKey.PageType, PAGE_TYPE) }

    private companion object {
        const val PAGE = "share lists"
        const val PAGE_TYPE = "lists"
    }
}
