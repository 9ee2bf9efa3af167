package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * A shopping list button tap with no context data; the internal constructor keeps creation inside
 * this module.
 */
class UntickAllEvent internal constructor() : AnalyticsEvent() {
    override fun getEventName(): String {
        return "untick_all"
    }

    override fun getEventSource(): EventSource {
        return EventSource.ShoppingList
    }

    override fun getComponentType(): ComponentType? {
        return ComponentType.Button
    }

    override fun getActionType(): ActionType? {
        return ActionType.Tap
    }
}
