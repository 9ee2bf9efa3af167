/*
 * Binds the link callback to RewardsExternalLink.POINTS_ACTIVITY, so it can serve as a no-argument
 * click handler.
 */
package app.rewards.ui

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

class PointsActivityLinkAction(
    private val onLinkClick: (RewardsExternalLink) -> Unit
    ) : Function0<Unit> {

    override fun invoke() = onLinkClick(RewardsExternalLink.POINTS_ACTIVITY)
}
