/*
 * Renders one boost card per lazy-list index, with all four callbacks forwarded to BoostCard,
 * including the shopping list one.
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

class RewardsCardItem(
    private val cards: List<EdrBoostSingleUi>,
    private val onCardClick: (EdrBoostSingleUi) -> Unit,
    private val onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    private val onShopClick: (String) -> Unit,
    private val onShoppingListClick: (EdrBoostSingleUi) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The list supplies index, which must be within cards; each card gets its state from
        // cards[index] but shares the same callback instances, and 16dp of top padding separates
        // it from the row above.
        BoostCard(
            modifier = Modifier.padding(top = 16.dp),
            uiState = cards[index],
            onCardClick = onCardClick,
            onBoostClick = onBoostClick,
            onShopClick = onShopClick,
            onShoppingListClick = onShoppingListClick,
        )
    }
}
