/*
 * Analytics event delete_all from the shopping list, for a tap on a button. It adds nothing to the
 * base context data and takes no constructor arguments.
 */
package app.analytics.shoppinglist

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class DeleteAllEvent internal constructor() : AnalyticsEvent() {
    override val eventName: String get() = "delete_all"

    override val eventSource: EventSource get() = EventSource.ShoppingList

    override val componentType: ComponentType? get() = ComponentType.Button

    override val actionType: ActionType? get() = ActionType.Tap
}
