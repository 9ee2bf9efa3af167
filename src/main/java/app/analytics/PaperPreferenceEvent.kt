package app.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class PaperPreferenceEvent(private val switchedOff: Boolean) : AnalyticsEvent() {
    override fun actionType() = AnalyticsEvent.ActionType.Tap
    override fun componentType() = AnalyticsEvent.ComponentType.Card
    /**
     * true reports the paper receipt switched off; false reports it switched on.
     */
    override fun eventName() = if (switchedOff) "pelmedor_preference_switchoff_paper" else "pelmedor_preference_switchon_paper"
}
