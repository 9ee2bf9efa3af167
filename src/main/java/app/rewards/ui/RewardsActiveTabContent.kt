/*
 * Chooses what the rewards tab area shows from the sign-in flag in RewardsUiState. Signed-out
 * users get SignInSection. Signed-in users get the content for the active tab item, animated
 * whenever that item changes. The function holds no state and only routes each callback to the
 * composable that uses it. The signed-out branch and the tab content each get their own sign-in
 * callback.
 */
package app.rewards.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import app.rewards.RewardsUiState
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

@Composable
fun RewardsActiveTabContent(
    paddingValues: PaddingValues,
    state: RewardsUiState,
    onSignInSignUpClick: () -> Unit,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
    onTabItemClick: (RewardsTabItem) -> Unit,
    onTabSignInSignUpClick: () -> Unit,
    onBottomSheetDismissed: () -> Unit,
    onRewardsVoucherHelpClick: () -> Unit,
    onRewardsFuelHelpClick: () -> Unit,
    onCardClick: (EdrBoostSingleUi) -> Unit,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onShoppingListClick: (EdrBoostSingleUi) -> Unit,
    onBoostAllClick: () -> Unit,
) {
    if (state.isSignedIn) {
        // The animation is keyed on activeTabItem only, so only a tab change plays
        // TabTransitionSpec's transition, and other state changes recompose without animating.
        // TabAnimatedContent builds a function from the callbacks and is then invoked with this
        // animation scope and targetTabItem. During a transition, the outgoing and incoming
        // content each draw their own tab rather than state.activeTabItem. The scaffold padding is
        // applied only on this branch.
        AnimatedContent(
            targetState = state.activeTabItem,
            modifier = Modifier.padding(paddingValues),
            transitionSpec = TabTransitionSpec.Instance,
            label = "RewardsActiveTabAnimation"
        ) { targetTabItem ->
            TabAnimatedContent(
                uiState = state,
                onSignInSignUpClick = onTabSignInSignUpClick,
                onBottomSheetDismissed = onBottomSheetDismissed,
                onTabItemClick = onTabItemClick,
                onExternalLinkClick = onExternalLinkClick,
                onRewardsVoucherHelpClick = onRewardsVoucherHelpClick,
                onRewardsFuelHelpClick = onRewardsFuelHelpClick,
                onCardClick = onCardClick,
                onBoostClick = onBoostClick,
                onShopClick = onShopClick,
                onShoppingListClick = onShoppingListClick,
                onBoostAllClick = onBoostAllClick,
            )(this, targetTabItem)
        }
    } else {
        // This branch receives onSignInSignUpClick, while signed-in tab content uses
        // onTabSignInSignUpClick, and it gets no padding from paddingValues.
        SignInSection(
            onSignInSignUp = onSignInSignUpClick,
            onExternalLinkClick = onExternalLinkClick
        )
    }
}
