/*
 * Marks an icon tap as the analytics event pelmedor_switchoff_banner_close; eventSource and
 * contextData are not overridden here.
 */
package pelmedor

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class PelmeDorBannerCloseEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Icon
    override val eventName: String
        get() = "pelmedor_switchoff_banner_close"
}
