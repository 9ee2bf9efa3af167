package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.CardLogo
import edr.EdrCardUi

/**
 * List item showing the card logo, drawn active or inactive according to enabled.
 */
internal class RewardsSpacedItem(
    private val boostSection: EdrCardUi,
    private val enabled: Boolean,
) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        CardLogo(
            edrCard = boostSection,
            isActive = enabled
        )
        // 16dp gap below the logo, inside the same item.
        Spacer(
            modifier = Modifier.height(
                16.dp
            )
        )
    }
}
