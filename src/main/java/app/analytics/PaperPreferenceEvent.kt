/*
 * Builds a tap-on-card analytics event whose name depends on whether the paper preference was
 * switched off or switched on.
 */
package app.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class PaperPreferenceEvent(private val switchedOff: Boolean) : AnalyticsEvent() {
    override val actionType get() = AnalyticsEvent.ActionType.Tap
    override val componentType get() = AnalyticsEvent.ComponentType.Card
    override val eventName get() = if (switchedOff) "pelmedor_preference_switchoff_paper" else "pelmedor_preference_switchon_paper"
}
