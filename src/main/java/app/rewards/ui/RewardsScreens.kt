package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.rewards.RewardsUiState
import edr.EdrPointsUi
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun RewardsScreen(
    uiState: RewardsUiState,
    onRewardsVoucherHelpClick: () -> Unit,
    onRewardsFuelHelpClick: () -> Unit,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
    onTapToRetryClick: () -> Unit,
    onRewardsPointsHelpClick: () -> Unit,
    onBoostsCtaTileClick: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    // Remembered so the same flag instance survives recomposition and is shared with
    // RewardsStatusItem. It starts true, and changing it never triggers recomposition because it
    // is not Compose state.
    val hasAnimated = remember { AtomicBoolean(true) }
    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = AppColors.p,
    ) { padding ->
        val paddingModifier = Modifier
            .padding(paddingValues = padding)
            .padding(horizontal = 24.dp)

        // Item order here is the on-screen order. The items have no keys, so items below a
        // conditional entry shift position when that entry appears or disappears.
        LazyColumn(modifier = paddingModifier) {
            item {
                RewardsStatusItem(
                    uiState = uiState,
                    onTapToRetryClick = onTapToRetryClick,
                    hasAnimated = hasAnimated,
                    onRewardsPointsHelpClick = onRewardsPointsHelpClick,
                )(this)
            }
            // The summary needs both conditions: no points error, and points data present.
            if (!uiState.isPointsError && uiState.edrPointsUi != null) {
                item {
                    PointsSummaryItem(
                        uiState = uiState,
                        onPointsClick = onRewardsVoucherHelpClick,
                        onDetailsClick = onRewardsFuelHelpClick,
                    )(this)
                }
            }

            // The boosts call-to-action tile appears only when the state enables it on the points
            // tab.
            if (uiState.showBoostsCtaTileOnPointsTab) {
                item {
                    ShopFooterItem(uiState, onBoostsCtaTileClick)(this)
                }
            }

            item {
                PointsActivityLinkItem(onExternalLinkClick)(this)
            }

            if (uiState.isSaveForAnOccasionEnabled) {
                item {
                    YourRewardsChoiceItem(onExternalLinkClick)(this)
                }
            }

            item {
                ExternalLinkFooterItem(onExternalLinkClick)(this)
            }
        }
    }
}

@Composable
fun RewardsContainer(
    content: @Composable ColumnScope.() -> Unit
) {
    // The inner background is drawn before its own clip, so it stays rectangular. This outer clip
    // is what rounds its corners to 8dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(AppColors.M, shape = RectangleShape)
                .clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
    // The spacer is emitted into the caller's layout after the card, so each container adds 16dp
    // below itself.
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun RewardsColumn(
    content: @Composable RowScope.() -> Unit
) {
    // Children sit 16dp apart and are vertically centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * Vouchers are hidden unless the caller passes showVouchers = true.
 */
@Composable
fun RewardsSectionItem(
    edrPointsUi: EdrPointsUi,
    showVouchers: Boolean = false,
    onPointsClick: () -> Unit,
    onFuelClick: () -> Unit,
) {
    RewardsColumn {
        PointsVouchersContent(
            points = edrPointsUi,
            onPointsClick = onPointsClick,
            showVouchers = showVouchers,
            onFuelClick = onFuelClick,
        )
    }
}

@Composable
fun RewardsCardList(
    points: EdrPointsUi,
    isSfao: Boolean,
    enabled: Boolean,
    onHelpClick: () -> Unit,
    onRowClick: () -> Unit,
) {
    RewardsContainer {
        RewardsPointsDetailsContent(
            points = points,
            enabled = enabled,
            onHelpClick = onHelpClick,
            onRowClick = onRowClick,
            isSfao = isSfao
        )
    }
}
