/*
 * Reports a tap on the scanner's help icon as an analytics event, built only from fixed name,
 * source, action and component values.
 */
package app.barcode.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for tapping the help icon.
 */
class GoToHelpEvent : AnalyticsEvent() {
    override val eventName: String get() = "go_to_help"

    override val eventSource: EventSource get() = EventSource.BarcodeScanner

    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.Icon
}
