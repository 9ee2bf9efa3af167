/*
 * Registers the "select store" page for analytics. Each read of contextData takes the base data
 * and adds the page type, which here equals the page name.
 */
package app.analytics.pages

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class SelectStoreAnalytics : Screen2() {

    override val name = PAGE

    override val contextData: ContextData
        get() = super.contextData.apply { put(ContextDataKey.PageType, PAGE_TYPE) }

    companion object {
        private const val PAGE = "select store"
        private const val PAGE_TYPE = "select store"
    }
}
