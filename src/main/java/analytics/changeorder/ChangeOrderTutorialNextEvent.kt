package analytics.changeorder

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Tap on the change-order tutorial's next icon, reported under the event name below.
 */
internal class ChangeOrderTutorialNextEvent : AnalyticsEvent() {
    override fun getActionType() = ActionType.Tap
    override fun getComponentType() = ComponentType.Icon
    override fun getEventSource() = EventSource.ChangeOrderTutorial
    override fun getEventName() = "change_order_tutorial_next"
}
