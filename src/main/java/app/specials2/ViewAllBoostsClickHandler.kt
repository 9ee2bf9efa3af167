/*
 * Logs a view-all analytics event, then navigates back.
 */
package app.specials2

import app.specials.analytics.ViewAll
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class ViewAllBoostsClickHandler(private val viewModel: BoostRewardsViewModel) : Function1<Boolean, Unit> {
    /**
     * When isCard is true the Card component type is reported, otherwise Button. The event is
     * tracked before GoBack is dispatched.
     */
    override fun invoke(isCard: Boolean) {
        viewModel.service.trackEvent(
            ViewAll(if (isCard) AnalyticsEvent.ComponentType.Card else AnalyticsEvent.ComponentType.Button)
        )
        viewModel.dispatchAction(NavigationEffect.GoBack)
    }
}
