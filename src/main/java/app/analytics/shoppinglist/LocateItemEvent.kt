/*
 * Analytics event locate_item for a tap on an icon in the shopping list. It reports the product's
 * name and, if known, its SKU, in the same way as the edit item event.
 */
package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class LocateItemEvent internal constructor(
    private val productName: String,
    private val productSku: String?
) : AnalyticsEvent() {

    override val eventName: String get() = "locate_item"

    override val eventSource: EventSource get() = EventSource.ShoppingList

    override val componentType: ComponentType? get() = ComponentType.Icon

    override val actionType: ActionType? get() = ActionType.Tap

    override val contextData: ContextData get() {
        return super.contextData
            .also { contextData ->
                contextData.put(ContextDataKey.ItemName, productName)
                // When productSku is null, ArticleId is omitted from the context data, while
                // ItemName is still always added.
                if (productSku != null) contextData.put(ContextDataKey.ArticleId, productSku)
            }
    }

}
