/*
 * Builds the rewards screen: a Scaffold on the app background colour holds one LazyColumn, and
 * RewardsLazyList provides its contents.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.rewards.RewardsUiState
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

/**
 * Stateless: all data arrives in uiState and every user action leaves through a callback, so the
 * caller owns state and navigation.
 */
@Composable
fun RewardsScreen(
    uiState: RewardsUiState,
    modifier: Modifier = Modifier,
    onCardClick: (EdrBoostSingleUi) -> Unit,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onShoppingListClick: (EdrBoostSingleUi) -> Unit,
    onBoostAllClick: () -> Unit,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
    onTapToRetryClick: () -> Unit
) {
    // The Scaffold's inner padding is ignored; the list only gets the caller's modifier plus 24dp
    // of horizontal padding.
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        backgroundColor = AppColors.background,
    ) { _ ->
        LazyColumn(
            modifier = modifier.padding(horizontal = 24.dp),
            content = RewardsLazyList(
                uiState = uiState,
                onItemClick = onCardClick,
                onBoostComponentClick = onBoostClick,
                onCodeClick = onShopClick,
                onVoucherItemClick = onShoppingListClick,
                onRewardsVoucherHelpClick = onBoostAllClick,
                onTapToRetryClick = onTapToRetryClick,
                onExternalLinkClick = onExternalLinkClick,
            )
        )
    }
}
