/*
 * Three analytics events, one for each entry of the about list in the More section. Each one
 * reports a tap on a list item. Each overrides the base event's getters with fixed values, so the
 * three differ only in their event name.
 */
package analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Taps on the entries of the More section's about list.
 */
class LicensesClickedEvent : AnalyticsEvent() {
    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.ListItem

    override val eventSource: EventSource get() = EventSource.More

    /**
     * The event name is the only value that separates these three taps in the analytics data, so
     * it must stay unique among them.
     */
    override val eventName: String get() = "more_about_licenses_tap"
}

class PrivacyPolicyClickedEvent : AnalyticsEvent() {
    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.ListItem

    override val eventSource: EventSource get() = EventSource.More

    override val eventName: String get() = "more_about_privacy_tap"
}

class TermsClickedEvent : AnalyticsEvent() {
    override val actionType: ActionType get() = ActionType.Tap

    override val componentType: ComponentType get() = ComponentType.ListItem

    override val eventSource: EventSource get() = EventSource.More

    override val eventName: String get() = "more_about_terms_tap"
}
