/*
 * Analytics event search_product for a tap on a list item. It carries the search term the user
 * entered in its context data.
 */
package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class SearchProductEvent internal constructor(
    private val searchTerm: String
) : AnalyticsEvent() {

    override val eventName: String get() = "search_product"

    /**
     * Unlike the other events in this package, the source here is ProductLocator rather than
     * ShoppingList.
     */
    override val eventSource: EventSource get() = EventSource.ProductLocator

    override val componentType: ComponentType? get() = ComponentType.ListItem

    override val actionType: ActionType? get() = ActionType.Tap

    /**
     * The term is added to the base context data as given, so an empty term is still sent under
     * SearchTerm.
     */
    override val contextData: ContextData get() {
        return super.contextData
            .also { contextData ->
                contextData.put(ContextDataKey.SearchTerm, searchTerm)
            }
    }

}
