/*
 * Models taps on the trolley add and remove buttons. The sealed base fixes the action and
 * component type and writes the article id, item name and quantity into the context data. Each
 * data subclass supplies only its event name and those values.
 */
package app.analytics.events2

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

sealed class TrolleyEvent(final override val eventName: String) : AnalyticsEvent() {

    final override val actionType = ActionType.Tap
    final override val componentType = ComponentType.Button

    abstract val articleId: String
    abstract val itemName: String
    /**
     * A Double, so a fractional amount such as 0.5 is passed through unchanged.
     */
    abstract val quantity: Double

    /**
     * All three keys are always written, because none of these values can be null.
     */
    final override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.ArticleId, articleId)
            put(ContextDataKey.ItemName, itemName)
            put(ContextDataKey.Quantity, quantity)
        }

    data class Add(
        override val eventSource: EventSource,
        override val articleId: String,
        override val itemName: String,
        override val quantity: Double,
    ) : TrolleyEvent(eventName = "add_to_trolley")

    data class Remove(
        override val eventSource: EventSource,
        override val articleId: String,
        override val itemName: String,
        override val quantity: Double,
    ) : TrolleyEvent(eventName = "remove_from_trolley")
}
