package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Every specials event reports a tap from the Specials source; subclasses supply only the event
 * name and component type.
 */
sealed class SpecialsAnalyticsEvent(private val eventName: String, private val componentType: ComponentType) :
    AnalyticsEvent() {
    override fun eventName() = eventName

    override fun eventSource() = EventSource.Specials

    override fun componentType() = componentType

    override fun actionType() = ActionType.Tap

    data object WeeklyMailer : SpecialsAnalyticsEvent(
        eventName = "specials_weekly_mailer_tap",
        componentType = ComponentType.ListItem
    )

    data object SignInSignUp : SpecialsAnalyticsEvent(
        eventName = "specials_signedout_ssu_button_tap",
        componentType = ComponentType.Button
    )
}
