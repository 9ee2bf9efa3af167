/*
 * Tracks the weekly mailer analytics event, then dispatches a Dismiss navigation effect.
 */
package app.specials2

import app.specials.analytics.SpecialsAnalyticsEvent

class ViewMailerClickHandler(private val viewModel: BoostRewardsViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.service.trackEvent(SpecialsAnalyticsEvent.WeeklyMailer)
        viewModel.dispatchAction(NavigationEffect.Dismiss)
    }
}
