/*
 * Lazy list item showing a clickable manage my card label with an outgoing-link icon.
 */
package app.rewards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

internal class ManageMyCardItem(
    private val onExternalLinkClick: (RewardsExternalLink) -> Unit
) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // A tap always reports the fixed MANAGE_MY_CARD link through onExternalLinkClick, so the
        // caller decides where to go. The visible text comes from string resources, while
        // contentDescription is a literal tag.
        ClickableLabel(
            contentDescription = "listItemManageMyCardLabel",
            text = stringResource(R.string.manage_my_card),
            iconRes = R.drawable.ic_outgoing_link,
            onClick = {
                onExternalLinkClick.invoke(RewardsExternalLink.MANAGE_MY_CARD)
            }
        )
    }
}
