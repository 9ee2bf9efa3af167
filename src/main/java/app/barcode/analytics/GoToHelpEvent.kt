package app.barcode.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for tapping the help icon.
 */
class GoToHelpEvent : AnalyticsEvent() {
    /**
     * No contextData override, so only the base context data is sent.
     */
    override fun eventName(): String = "go_to_help"

    override fun eventSource(): EventSource = EventSource.BarcodeScanner

    override fun actionType(): ActionType = ActionType.Tap

    override fun componentType(): ComponentType = ComponentType.Icon
}
