package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rewards.RewardsUiState
import androidx.compose.foundation.layout.height

/**
 * edrPointsUi is passed as it is, even when null, so RewardsSectionItem must handle a missing
 * points value.
 */
class PointsSummaryItem(
    private val uiState: RewardsUiState,
    private val onPointsClick: () -> Unit,
    private val onDetailsClick: () -> Unit,
) :  @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        RewardsSectionItem(
            pointsUi = uiState.edrPointsUi,
            onClick = onPointsClick,
            onRedeemDetailsClick = onDetailsClick
        )
        // Leaves a 16dp gap below the points section.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
