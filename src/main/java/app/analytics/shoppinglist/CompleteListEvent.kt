/*
 * Analytics event complete_list from the shopping list, with no component or action type set. The
 * internal constructor means it can only be created inside this module.
 */
package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class CompleteListEvent internal constructor() : AnalyticsEvent() {
    override val eventName: String get() = "complete_list"

    override val eventSource: EventSource get() = EventSource.ShoppingList

    override val componentType: ComponentType? get() = null

    override val actionType: ActionType? get() = null
}
