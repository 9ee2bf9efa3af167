package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.BoostAllCard
import edr.EdrBoostsUi

/**
 * Lazy list item showing the boost-all card. Its three flags come from boostState, and a
 * tap goes to onBoostAllClick unchanged.
 */
internal class BoostAllItem(
    private val boostState: EdrBoostsUi,
    private val onBoostAllClick: () -> Unit
) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        BoostAllCard(
            text = "boostCardBoostAllButton",
            boosted = boostState.isAllBoosted,
            loading = boostState.isAllBoosting,
            enabled = !boostState.isBoostAllButtonDisabled,
            onBoostAllClick = onBoostAllClick,
        )

        // Fixed 8dp gap below the card, drawn inside the same item.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
