/*
 * Defines a fixed analytics event for tapping a list-item component from the More source, recorded
 * as more_help_edr_preferences_link_tap.
 */
package lanrato

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class EdrPreferencesHelpEvent : AnalyticsEvent() {
    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.ListItem

    override val eventSource: EventSource get() = EventSource.More

    override val eventName: String get() = "more_help_edr_preferences_link_tap"
}
