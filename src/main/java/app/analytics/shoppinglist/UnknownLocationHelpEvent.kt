package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * A shopping list icon tap that adds no context data; the internal constructor limits creation to
 * this module.
 */
class UnknownLocationHelpEvent internal constructor() : AnalyticsEvent() {
    override fun getEventName(): String {
        return "unknown_location_help"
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
}
