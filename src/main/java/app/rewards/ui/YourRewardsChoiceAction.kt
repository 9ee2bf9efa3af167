/*
 * Binds the link callback to RewardsExternalLink.YOUR_REWARDS_CHOICE, so it can serve as a
 * no-argument click handler.
 */
package app.rewards.ui

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

class YourRewardsChoiceAction(
    private val onLinkClick: (RewardsExternalLink) -> Unit
) : Function0<Unit> {

    override fun invoke() =
        onLinkClick(RewardsExternalLink.YOUR_REWARDS_CHOICE)

}
