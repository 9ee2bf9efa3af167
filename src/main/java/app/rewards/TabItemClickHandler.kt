/*
 * Passes a tapped tab to selectTab, which loads the tab's data, switches tab, sets brightness and
 * logs analytics.
 */
package app.rewards

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

class TabItemClickHandler(
    private val viewModel: RewardsViewModel
) : (RewardsTabItem) -> Unit {
    override fun invoke(item: RewardsTabItem) {
        viewModel.selectTab(item)
    }
}
