/*
 * Describes a tap on a list item under the More event source. Every property is a constant getter,
 * so each instance reports the same values under more_help_tap.
 */
package app.analytics.more

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class MoreHelpTapEvent : AnalyticsEvent() {
  override val actionType: ActionType get() = ActionType.Tap
  override val componentType: ComponentType get() = ComponentType.ListItem
  override val eventSource: EventSource get() = EventSource.More
  override val eventName: String get() = "more_help_tap"
}
