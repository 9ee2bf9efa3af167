/*
 * Describes a tap on a list item under the More event source. The action type is Tap despite the
 * access name, and each instance reports the same values under more_shoplist_access.
 */
package app.analytics.more

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class MoreShopListAccessEvent : AnalyticsEvent() {
  override val actionType: ActionType get() = ActionType.Tap
  override val componentType: ComponentType get() = ComponentType.ListItem
  override val eventSource: EventSource get() = EventSource.More
  override val eventName: String get() = "more_shoplist_access"
}
