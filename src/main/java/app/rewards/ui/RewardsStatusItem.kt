package app.rewards.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui.spacedDivider
import app.boost.ui3.RewardsErrorTile
import app.rewards.RewardsUiState
import nz.co.ixletro.clickcollect.main.rewards.widgets.RewardsErrorType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lazy-list item for the points area. retryRequested is shared with the caller and read on every
 * composition of this item.
 */
class RewardsStatusItem(
    private val uiState: RewardsUiState,
    private val onRetryClick: () -> Unit,
    private val retryRequested: AtomicBoolean,
    private val onItemClick: () -> Unit) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(modifier = Modifier.height(24.dp))

        // Branch order sets priority: loading beats error, and error beats loaded points. If none
        // holds, only the top spacer is drawn.
        when {
            // A fixed 260dp placeholder holds the space while points load.
            uiState.isPointsLoading -> spacedDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .padding(bottom = 16.dp),
            )

            uiState.isPointsError -> {
                // Being offline shows the connectivity error; an error while online shows the API
                // error.
                val errorType = if (uiState.isOnline) {
                    RewardsErrorType.Api
                } else {
                    RewardsErrorType.Connectivity
                }
                RewardsErrorTile(
                    rewardsErrorType = errorType,
                    onRetryClick = onRetryClick,
                )

                Spacer(modifier = Modifier.height(8.dp))
            }

            uiState.edrPointsUi != null -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // AtomicBoolean is not Compose state, so changing retryRequested does not
                    // itself recompose this item. The flag is only seen on the next recomposition,
                    // and the filter action gets the same flag instance.
                    RewardsCardList(
                        uiState = uiState.edrPointsUi,
                        isSaveForAnOccasionEnabled = uiState.isSaveForAnOccasionEnabled,
                        refreshRewards = retryRequested.get(),
                        onFilterApplied = ResetFlagAction(retryRequested),
                        onShopJourneyClick = onItemClick,
                    )
                }
            }
        }
    }
}
