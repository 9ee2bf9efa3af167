/*
 * Fixed analytics event named launch_olive, recorded as a tap on a card, whose context data adds
 * "olive" as both page name and page type.
 */
package app.analytics.events2

import analytics2.ContextData

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class LaunchOliveEvent : AnalyticsEvent() {

    override val eventName: String = "launch_olive"
    override val actionType: ActionType = ActionType.Tap
    override val componentType: ComponentType = ComponentType.Card

    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.PageName, "olive")
            put(ContextDataKey.PageType, "olive")
        }

}
