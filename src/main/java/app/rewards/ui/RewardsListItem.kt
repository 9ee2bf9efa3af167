/*
 * Renders one boost card per lazy-list index from cards, like RewardsCardItem but without a
 * shopping list callback.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.BoostCard
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

class RewardsListItem(
    private val cards: List<EdrBoostSingleUi>,
    private val onCardClick: (EdrBoostSingleUi) -> Unit,
    private val onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    private val onShopClick: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The card is picked by index, so the list's item count must not exceed cards.size; the
        // top padding spaces consecutive cards 16dp apart.
        BoostCard(
            modifier = Modifier.padding(top = 16.dp),
            uiState = cards[index],
            onCardClick = onCardClick,
            onBoostClick = onBoostClick,
            onShopClick = onShopClick,
        )
    }
}
