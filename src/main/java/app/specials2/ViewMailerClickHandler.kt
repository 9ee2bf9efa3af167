package app.specials2

import app.specials.analytics.WeeklyMailerEvent

/**
 * Records the weekly mailer event, then dismisses the screen.
 */
class ViewMailerClickHandler(private val viewModel: BoostRewardsViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.service.trackEvent(WeeklyMailerEvent)
        viewModel.dispatchAction(NavigationEffect.Dismiss)
    }
}
