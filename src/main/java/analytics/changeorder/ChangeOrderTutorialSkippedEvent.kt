package analytics.changeorder

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Tap on the change-order tutorial's skip button, reported under the event name below.
 */
internal class ChangeOrderTutorialSkippedEvent : AnalyticsEvent() {
    override fun getActionType() = ActionType.Tap
    override fun getComponentType() = ComponentType.Button
    override fun getEventSource() = EventSource.ChangeOrderTutorial
    override fun getEventName() = "change_order_tutorial_skipped"
}
