/*
 * Draws the content for one rewards tab inside an animated tab switch: given the tab item, it
 * calls RewardsScreen with the state and the callbacks that tab needs. Each branch passes a
 * different subset of the stored callbacks. All three branches share onExternalLinkClick and a
 * retry action bound to the tab being drawn. Tab items other than Points, Boosts and Card draw
 * nothing.
 */
package app.rewards.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.rewards.RewardsUiState
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

internal class TabAnimatedContent(
    private val onTabItemClick: (RewardsTabItem) -> Unit,
    private val uiState: RewardsUiState,
    private val onSignInSignUpClick: () -> Unit,
    private val onBottomSheetDismissed: () -> Unit,
    private val onExternalLinkClick: (RewardsExternalLink) -> Unit,
    private val onRewardsVoucherHelpClick: () -> Unit,
    private val onRewardsFuelHelpClick: () -> Unit,
    private val onCardClick: (EdrBoostSingleUi) -> Unit,
    private val onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    private val onShopClick: (String) -> Unit,
    private val onShoppingListClick: (EdrBoostSingleUi) -> Unit,
    private val onBoostAllClick: () -> Unit
) :
    @Composable (AnimatedContentScope, RewardsTabItem) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: RewardsTabItem) {
        // Capturing p2 makes retry report the tab being drawn. For example, retry inside the
        // Boosts content calls onTabItemClick(Boosts), even while another tab is animating in.
        val tabRetryOnClick: () -> Unit = {
            onTabItemClick.invoke(p2)
        }
        when (p2) {
            RewardsTabItem.Points -> RewardsScreen(
                uiState = uiState,
                onBoostsCtaTileClick = onSignInSignUpClick,
                onRewardsPointsHelpClick = onBottomSheetDismissed,
                onExternalLinkClick = onExternalLinkClick,
                onTapToRetryClick = tabRetryOnClick,
                onRewardsVoucherHelpClick = onRewardsVoucherHelpClick,
                onRewardsFuelHelpClick = onRewardsFuelHelpClick
            )
            RewardsTabItem.Boosts -> RewardsScreen(
                uiState = uiState,
                onCardClick = onCardClick,
                onBoostClick = onBoostClick,
                onShopClick = onShopClick,
                onShoppingListClick = onShoppingListClick,
                onBoostAllClick = onBoostAllClick,

                onExternalLinkClick = onExternalLinkClick,
                onTapToRetryClick = tabRetryOnClick,
            )
            // The Card tab gets the card model instead of the whole state, and showBoost is true
            // only once isCardLoading is false.
            RewardsTabItem.Card -> RewardsScreen(
                rewardsState = uiState.edrCardUi,
                showBoost = !uiState.isCardLoading,
                isSignedIn = uiState.isCardError,
                onExternalLinkClick = onExternalLinkClick,
                onTapToRetryClick = tabRetryOnClick,
            )
            else -> {}
        }
    }
}
