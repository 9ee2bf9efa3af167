/*
 * Renders the points summary section followed by a 16dp gap, passing the two click callbacks
 * through; onDetailsClick is wired to the section's fuel click.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rewards.RewardsUiState
import androidx.compose.foundation.layout.height

/**
 * Made only while uiState holds points (the screen checks edrPointsUi first).
 */
class PointsSummaryItem(
    private val uiState: RewardsUiState,
    private val onPointsClick: () -> Unit,
    private val onDetailsClick: () -> Unit,
) :  @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The non-null assertion relies on the precondition stated above; if edrPointsUi is null
        // here, composition throws a NullPointerException.
        RewardsSectionItem(
            edrPointsUi = uiState.edrPointsUi!!,
            onPointsClick = onPointsClick,
            onFuelClick = onDetailsClick
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
