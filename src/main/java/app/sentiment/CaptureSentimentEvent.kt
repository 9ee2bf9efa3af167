/*
 * Analytics tap event on an icon that records a sentiment score for an article on the product
 * locator map. It adds these values to the inherited context data.
 */
package app.sentiment

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class CaptureSentimentEvent(
    val sentiment: Float,
    val articleId: String,
    val itemLocation: String?,
    val bayOffset: Float?,
    val selectedStoreId: String?
) : AnalyticsEvent() {

    override val eventName: String
        get() = "capture_sentiment"

    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.Icon

    override val contextData: ContextData get() {
        return super.contextData.apply {
            put(ContextDataKey.Subject, "product_locator_map")
            put(ContextDataKey.Sentiment, sentiment)
            put(ContextDataKey.ArticleId, articleId)
            // The location, bay offset and store id are each added only when non-null, so an
            // absent value leaves no key.
            itemLocation?.let { put(ContextDataKey.ItemLocation, it) }
            bayOffset?.let { put(ContextDataKey.BayOffset, it) }
            selectedStoreId?.let { put(ContextDataKey.SelectedStoreId, it) }
        }
    }
}
