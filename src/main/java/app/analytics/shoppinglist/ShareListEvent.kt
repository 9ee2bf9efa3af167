/*
 * Analytics event share_list from the shopping list, for a tap on an icon. It adds nothing to the
 * base context data and takes no arguments.
 */
package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class ShareListEvent internal constructor() : AnalyticsEvent() {
    override val eventName: String get() = "share_list"

    override val eventSource: EventSource get() = EventSource.ShoppingList

    override val componentType: ComponentType? get() = ComponentType.Icon

    override val actionType: ActionType? get() = ActionType.Tap
}
