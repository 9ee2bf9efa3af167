/*
 * Shows a title with an action as a receipt list entry, drawn by RewardDetails.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import receipt.ui.RewardDetails

internal class TextActionItem(
    private val title: String,
    private val onClick: () -> Unit,
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // The title fills the reward text, and onClick is passed straight through as the
        // check-rewards-balance handler, with 16dp above and 8dp below.
        RewardDetails(
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            rewardDetails = title,
            onCheckRewardsBalanceClicked = onClick
        )
    }
}
