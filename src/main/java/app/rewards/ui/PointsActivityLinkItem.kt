/*
 * Renders a lazy-list item as a clickable label with an outgoing-link icon that reports the points
 * activity link through onLinkClick.
 */
package app.rewards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

class PointsActivityLinkItem(private val onLinkClick: (RewardsExternalLink) -> Unit) :
    @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        ClickableLabel(
            text = stringResource(id = R.string.edr_track_my_points),
            iconRes = R.drawable.ic_outgoing_link,
            contentDescription = "listItemPointsAndTransactionsLabel",
            onClick = remember(onLinkClick) {
                // Keyed on onLinkClick, so one action instance is kept across recompositions and
                // is rebuilt only when a different callback is passed.
                PointsActivityLinkAction(onLinkClick)
            }
        )
    }
}
