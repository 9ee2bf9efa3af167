/*
 * Analytics event for a button tap, sent under the name complete_survey with no context data of
 * its own.
 */
package app.analytics.events

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class CompleteSurveyEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button
    override val eventName: String
        get() = "complete_survey"
}
