package app.rewards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

/**
 * List item for the rewards choice link. It is keyed on onLinkClick, like the points activity link
 * item.
 */
class YourRewardsChoiceItem(
    private val onLinkClick: (RewardsExternalLink) -> Unit
) :  Function1<LazyItemScope, Unit> {

    @Composable
    override fun invoke(itemScope: LazyItemScope) =
        ClickableLabel(
            label = stringResource(id = R.string.edr_your_rewards_choice),
            icon = R.drawable.ic_outgoing_link,
            testTag = "listItemYourRewardsChoiceLabel",
            onClick = remember(onLinkClick) {
                // The action is remembered per callback, so recomposition does not create a new
                // click handler.
                YourRewardsChoiceAction(onLinkClick)
            }
        )
}
