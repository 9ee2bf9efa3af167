/*
 * Handles a tapped link URL: it records a ViewAll list-item analytics event, then dispatches
 * GoToExternalUrl with that URL to the view model.
 */
package app.specials2

import app.specials.analytics.ViewAll
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class BoostsLinkClickHandler(
    private val viewModel: BoostRewardsViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.service.trackEvent(ViewAll(
            AnalyticsEvent.ComponentType.ListItem))
        viewModel.dispatchAction(NavigationEffect.GoToExternalUrl(p1))
    }

}
