/*
 * Marks a card tap as the analytics event pelmedor_switchoff_printing_banner; only the action,
 * component and name are overridden.
 */
package pelmedor

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class PelmeDorPrintingBannerEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Card
    override val eventName: String
        get() = "pelmedor_switchoff_printing_banner"
}
