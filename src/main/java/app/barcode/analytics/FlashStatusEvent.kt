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
    override fun eventName(): String = "flash_status"

    override fun eventSource(): EventSource = EventSource.BarcodeScanner

    /**
     * Reported as a tap on an icon, with the flag as Status.
     */
    override fun actionType(): ActionType = ActionType.Tap

    override fun componentType(): ComponentType = ComponentType.Icon

    /**
     * Status holds the Boolean as given, true or false.
     */
    override fun contextData(): ContextData = super.contextData().also { it[ContextDataKey.Status] = enabled }
}
