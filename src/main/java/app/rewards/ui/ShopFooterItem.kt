/*
 * Renders the boosts call-to-action, showing uiState.totalBoostCount and reporting taps through
 * onShopClick, followed by a 16dp gap.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.BoostsCta
import app.rewards.RewardsUiState

class ShopFooterItem(
    private val uiState: RewardsUiState,
    private val onShopClick: () -> Unit
) :  @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The count is read from uiState when this item composes, so a new uiState needs a new
        // ShopFooterItem before the footer shows it.
        BoostsCta(
            boostCount = uiState.totalBoostCount,
            onShopClick = onShopClick
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
