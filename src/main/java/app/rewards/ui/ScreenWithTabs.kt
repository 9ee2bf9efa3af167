package app.rewards.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.RewardsErrorTile
import app.rewards.RewardsUiState
import edr.EdrPointsUi
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import nz.co.ixletro.clickcollect.main.rewards.widgets.RewardsErrorType

/**
 * Which rewards tabs can be opened. Like the tab bar, which only expands for a signed-in member,
 * every tab is enabled once signed in and none before.
 */
fun RewardsUiState.getTabEnabledState(): Map<RewardsTabItem, Boolean> =
    RewardsTabItem.values().associateWith { isSignedIn }

/**
 * The rewards body under the tab bar: the points tile and the boosts call-to-action (each only
 * while its tab is enabled), then the active tab's content in the space left.
 */
@Composable
fun ScreenWithTabs(
    enabledTabs: Map<RewardsTabItem, Boolean>,
    contentTopLayout: @Composable () -> Unit,
    points: @Composable () -> Unit,
    boostsCtaTile: @Composable (Modifier) -> Unit,
) {
    Column {
        if (enabledTabs[RewardsTabItem.Points] == true) {
            points()
        }
        if (enabledTabs[RewardsTabItem.Boosts] == true) {
            boostsCtaTile(Modifier.fillMaxWidth().padding(horizontal = 24.dp))
        }
        Box(modifier = Modifier.weight(1f)) {
            contentTopLayout()
        }
    }
}

/**
 * The member's points above the tabs: an error tile with retry when the balance failed to load,
 * else the vouchers and fuel row; nothing while no points are held.
 */
@Composable
fun RewardsPointsTile(
    edrPointsUi: EdrPointsUi?,
    rewardPointsBalanceError: Boolean,
    onRewardsVoucherHelpClick: () -> Unit,
    onRewardsPointsHelpClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    if (rewardPointsBalanceError) {
        RewardsErrorTile(
            type = RewardsErrorType.Api,
            modifier = Modifier.padding(horizontal = 24.dp),
            onTapToRetryClick = onRetryClick,
        )
    } else if (edrPointsUi != null) {
        RewardsSectionItem(
            edrPointsUi = edrPointsUi,
            onPointsClick = onRewardsVoucherHelpClick,
            onFuelClick = onRewardsPointsHelpClick,
        )
    }
}
