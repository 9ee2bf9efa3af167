package app.specials2

import app.specials.analytics.ViewAllEvent
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class BoostsLinkClickHandler(
    private val viewModel: BoostRewardsViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Every link tap is tracked as a list-item view-all event, whatever URL it opens.
        viewModel.getService().trackEvent(ViewAllEvent(
            AnalyticsEvent.ComponentType.ListItem))
        viewModel.dispatchAction(SpecialsEvent.GoToExternalUrl(p1))
    }

}
