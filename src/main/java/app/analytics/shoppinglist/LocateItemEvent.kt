package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class LocateItemEvent internal constructor(
    private val productName: String,
    private val productSku: String?
) : AnalyticsEvent() {

    override fun getEventName(): String {
        return "locate_item"
    }

    override fun getEventSource(): EventSource {
        return EventSource.ShoppingList
    }

    override fun getComponentType(): ComponentType? {
        return ComponentType.Icon
    }

    override fun getActionType(): ActionType? {
        return ActionType.Tap
    }

    /**
     * The item name is always added on top of the parent's context data.
     */
    override fun buildContextData(): ContextData {
        return super.buildContextData()
            .also { contextData ->
                contextData.putData(ContextDataKey.ItemName, productName)
                // The SKU is optional; when it is null the ArticleId key is left out rather than
                // set.
                if (productSku != null) contextData.putData(ContextDataKey.ArticleId, productSku)
            }
    }

}
