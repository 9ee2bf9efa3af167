/*
 * Sealed base for specials-screen analytics events: subclasses supply the event name and component
 * type, while every event reports the Specials source and a tap action.
 */
package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

sealed class SpecialsAnalyticsEvent(override val eventName: String, override val componentType: ComponentType) :
    AnalyticsEvent() {
    override val eventSource get() = EventSource.Specials

    override val actionType get() = ActionType.Tap

    /**
     * Tap on the weekly mailer list item; SignInSignUp below covers the signed-out sign-in button.
     */
    data object WeeklyMailer : SpecialsAnalyticsEvent(
        eventName = "specials_weekly_mailer_tap",
        componentType = ComponentType.ListItem
    )

    data object SignInSignUp : SpecialsAnalyticsEvent(
        eventName = "specials_signedout_ssu_button_tap",
        componentType = ComponentType.Button
    )
}
