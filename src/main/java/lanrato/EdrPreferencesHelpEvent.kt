package lanrato

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Tap on the Edr preferences link in the More section's help list.
 */
class EdrPreferencesHelpEvent : AnalyticsEvent() {
    override fun actionType(): ActionType = ActionType.Tap

    override fun componentType(): ComponentType = ComponentType.ListItem

    override fun source(): EventSource = EventSource.More

    override fun name(): String = "more_help_edr_preferences_link_tap"
}
