/*
 * Models the two tap events for adding an item to a list or deleting it from one, each with a
 * fixed event name and the item's details as context data. Each subclass passes its product name,
 * product id and optional boost component type up to the sealed base. The base's contextData
 * getter adds those values on top of the base analytics context. Secondary constructors supply an
 * icon component type and no boost component type.
 */
package app.analytics.events2

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

sealed class BoostListEvent(
    final override val eventName: String,
    val itemName: String,
    val articleId: String?,
    private val boostComponentType: BoostComponentType?,
) : AnalyticsEvent() {

    final override val actionType = ActionType.Tap

    /**
     * The getter runs on every read. The item name is always written, while the article id and
     * boost component type keys are added only when non-null, so a missing value leaves no key at
     * all.
     */
    final override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.ItemName, itemName)
            articleId?.let {
                put(ContextDataKey.ArticleId, it)
            }
            boostComponentType?.let {
                put(ContextDataKey.BoostComponentType, it)
            }
        }

    /**
     * productId is non-null here, so an add event always carries an ArticleId entry.
     */
    data class Add(
        override val eventSource: EventSource,
        override val componentType: ComponentType,
        val productName: String,
        val productId: String,
        val boostComponentType: BoostComponentType?,
    ) : BoostListEvent(
        eventName = "add_to_list",
        itemName = productName,
        articleId = productId,
        boostComponentType = boostComponentType,
    ) {
        /**
         * Shortcut for callers without component details: it reports the tap as coming from an
         * icon with no boost component type, so only the name and article id reach the context
         * data.
         */
        constructor(
            eventSource: EventSource,
            productName: String,
            productId: String,
        ) : this(
            eventSource = eventSource,
            componentType = ComponentType.Icon,
            productName = productName,
            productId = productId,
            boostComponentType = null,
        )
    }

    /**
     * Unlike Add, productId may be null, and then the delete event leaves out the ArticleId key.
     */
    data class Remove(
        override val eventSource: EventSource,
        override val componentType: ComponentType,
        val productName: String,
        val productId: String?,
        val boostComponentType: BoostComponentType?,
    ) : BoostListEvent(
        eventName = "delete_item",
        itemName = productName,
        articleId = productId,
        boostComponentType = boostComponentType,
    ) {
        constructor(
            eventSource: EventSource,
            productName: String,
            productId: String?,
        ) : this(
            eventSource = eventSource,
            componentType = ComponentType.Icon,
            productName = productName,
            productId = productId,
            boostComponentType = null,
        )
    }
}
