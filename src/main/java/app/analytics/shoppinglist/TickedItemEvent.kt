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

    override fun getEventName(): String {
        return "ticked_item"
    }

    override fun getEventSource(): EventSource {
        return EventSource.ShoppingList
    }

    override fun getComponentType(): ComponentType? {
        return ComponentType.CheckBox
    }

    override fun getActionType(): ActionType? {
        return ActionType.Tap
    }

    override fun buildContextData(): ContextData {
        return super.buildContextData()
            .also { contextData ->
                contextData.putData(ContextDataKey.Status, status)
                contextData.putData(ContextDataKey.ItemName, productName)
                // The SKU is optional; when it is null the ArticleId key is left out.
                if (productSku != null) contextData.putData(ContextDataKey.ArticleId, productSku)
            }
    }

}
