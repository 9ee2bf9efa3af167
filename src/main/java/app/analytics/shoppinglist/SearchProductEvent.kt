package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class SearchProductEvent internal constructor(
    private val searchTerm: String
) : AnalyticsEvent() {

    override fun getEventName(): String {
        return "search_product"
    }

    override fun getEventSource(): EventSource {
        // Reported under the product locator, not the shopping list like the other events in this
        // package.
        return EventSource.ProductLocator
    }

    override fun getComponentType(): ComponentType? {
        return ComponentType.ListItem
    }

    override fun getActionType(): ActionType? {
        return ActionType.Tap
    }

    /**
     * The search term is added exactly as passed in, with no trimming or empty check.
     */
    override fun buildContextData(): ContextData {
        return super.buildContextData()
            .also { contextData ->
                contextData.putData(ContextDataKey.SearchTerm, searchTerm)
            }
    }

}
