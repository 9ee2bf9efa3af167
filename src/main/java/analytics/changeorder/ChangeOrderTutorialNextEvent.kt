/*
 * Fixed analytics event for an icon tap in the change-order tutorial, reported as
 * change_order_tutorial_next.
 */
package analytics.changeorder

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

internal class ChangeOrderTutorialNextEvent : AnalyticsEvent() {
    override val actionType get() = ActionType.Tap
    /**
     * It shares source and component with the back event and differs only by name.
     */
    override val componentType get() = ComponentType.Icon
    override val eventSource get() = EventSource.ChangeOrderTutorial
    override val eventName get() = "change_order_tutorial_next"
}
