/*
 * Switches the rewards screen's active tab to Boosts by writing the view model state directly,
 * then records the call-to-action analytics event.
 */
package app.rewards

import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import rewards.analytics.RewardsAnalyticsEvent

internal class BoostsCtaTileClickHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.update { it.copy(activeTabItem = RewardsTabItem.Boosts) }
        viewModel.service.trackEvent(RewardsAnalyticsEvent.BoostsCallToAction)
    }
}
