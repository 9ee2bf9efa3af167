/*
 * Analytics event ticked_item for a tap on a checkbox in the shopping list. It records the Boolean
 * status passed in, together with the product's name and, if known, its SKU.
 */
package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class TickedItemEvent internal constructor(
    private val status: Boolean,
    private val productName: String,
    private val productSku: String?
) : AnalyticsEvent() {

    override val eventName: String get() = "ticked_item"

    override val eventSource: EventSource get() = EventSource.ShoppingList

    override val componentType: ComponentType? get() = ComponentType.CheckBox

    override val actionType: ActionType? get() = ActionType.Tap

    override val contextData: ContextData get() {
        return super.contextData
            .also { contextData ->
                contextData.put(ContextDataKey.Status, status)
                contextData.put(ContextDataKey.ItemName, productName)
                if (productSku != null) contextData.put(ContextDataKey.ArticleId, productSku)
            }
    }

}
