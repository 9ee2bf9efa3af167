/*
 * Renders a lazy-list item as a clickable label with an outgoing-link icon that reports the
 * your-rewards-choice link through onLinkClick.
 */
package app.rewards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

class YourRewardsChoiceItem(
    private val onLinkClick: (RewardsExternalLink) -> Unit
) :  @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) =
        ClickableLabel(
            text = stringResource(id = R.string.edr_your_rewards_choice),
            iconRes = R.drawable.ic_outgoing_link,
            contentDescription = "listItemYourRewardsChoiceLabel",
            onClick = remember(onLinkClick) {
                // remember keyed on onLinkClick keeps one action across recompositions and
                // rebuilds it only when the callback instance changes.
                YourRewardsChoiceAction(onLinkClick)
            }
        )
}
