package app.barcode.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for the flash status icon.
 *
 * @param enabled Flash status sent with the event
 */
class FlashStatusEvent(val enabled: Boolean) : AnalyticsEvent() {
    override val eventName: String get() = "flash_status"

    override val eventSource: EventSource get() = EventSource.BarcodeScanner

    /**
     * Reported as a tap on an icon, with the flag as Status.
     */
    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.Icon

    /**
     * Status holds the Boolean as given, true or false.
     */
    override val contextData: ContextData get() = super.contextData.also { it.put(ContextDataKey.Status, enabled) }
}
