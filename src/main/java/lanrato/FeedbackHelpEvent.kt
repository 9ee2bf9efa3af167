package lanrato

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Tap on the feedback entry in the More section's help list.
 */
class FeedbackHelpEvent : AnalyticsEvent() {
    override fun actionType(): ActionType = ActionType.Tap

    override fun componentType(): ComponentType = ComponentType.ListItem

    override fun source(): EventSource = EventSource.More

    override fun name(): String = "more_help_feedback_tap"
}
