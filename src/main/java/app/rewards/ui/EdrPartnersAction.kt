/*
 * Binds the link callback to RewardsExternalLink.EDR_PARTNERS, so it can serve as a no-argument
 * click handler.
 */
package app.rewards.ui

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

class EdrPartnersAction(private val onLinkClick: (RewardsExternalLink) -> Unit) :
    Function0<Unit> {

    override fun invoke() = onLinkClick(RewardsExternalLink.EDR_PARTNERS)
}
