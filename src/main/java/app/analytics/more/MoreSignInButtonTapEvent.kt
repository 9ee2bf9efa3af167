/*
 * Describes a tap on a button, not a list item, under the More event source. Every property is a
 * constant getter, so each instance reports the same values under more_sign_in_button_tap.
 */
package app.analytics.more

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class MoreSignInButtonTapEvent : AnalyticsEvent() {
  override val actionType: ActionType get() = ActionType.Tap
  override val componentType: ComponentType get() = ComponentType.Button
  override val eventSource: EventSource get() = EventSource.More
  override val eventName: String get() = "more_sign_in_button_tap"
}
