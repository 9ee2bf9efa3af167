package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Only the name and source are set; component and action types stay null and no context data is
 * added.
 */
class CompleteListEvent internal constructor() : AnalyticsEvent() {
    override fun getEventName(): String {
        return "complete_list"
    }

    override fun getEventSource(): EventSource {
        return EventSource.ShoppingList
    }

    override fun getComponentType(): ComponentType? {
        return null
    }

    override fun getActionType(): ActionType? {
        return null
    }
}
