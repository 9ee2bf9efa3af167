/*
 * Builds the rewards screen: a modal bottom sheet wraps a scaffold whose top bar holds the rewards
 * tabs and whose body shows the active tab through ScreenWithTabs. All content is read from one
 * RewardsUiState, and most user actions leave through the callbacks without changing any state
 * here, so the caller must update uiState before anything changes on screen. The sheet follows
 * uiState.bottomSheetState, while its body is picked from the state's help and boost flags. When
 * showBoostErrorDialog is set, an error dialog for failed boosts is shown alongside the tabs.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import app.bottomsheet.alertDialog
import app.bottomsheet.rememberSheetState
import app.boost.ui2.FuelHelp
import app.boost.ui2.RewardsPointsHelp
import app.boost.ui2.RewardsVouchers
import app.boost.ui2.VoucherEarnedSheet
import app.boost.ui2.showBoostCard
import app.boost.ui3.BoostsCta
import app.fonts.AppColors
import app.rewards.RewardsUiState
import app.rewards.tab.showRewardsTabs
import app.ui.markAsTestable
import edr.EdrBoostSingleUi
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

@Composable
fun RewardsScreen(
    uiState: RewardsUiState,
    onTabItemClick: (RewardsTabItem) -> Unit,
    onBottomSheetDismissed: () -> Unit,
    onSignInSignUpClick: () -> Unit,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
    onRewardsVoucherHelpClick: () -> Unit,
    onRewardsFuelHelpClick: () -> Unit,
    onCardClick: (EdrBoostSingleUi) -> Unit,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onShoppingListClick: (EdrBoostSingleUi) -> Unit,
    onBoostAllClick: () -> Unit,
    onTapToRetryClick: (RewardsTabItem) -> Unit,
    onAlertDialogDismissed: () -> Unit,
    onRewardsPointsHelpClick: () -> Unit,
    onRewardsPointsHelpViewAllBoostsClick: () -> Unit,
    onBoostsCtaTileClick: () -> Unit,
) {
    // rememberSheetState gets the state's bottomSheetState and uses onBottomSheetDismissed as its
    // onHidden callback. The voucher-earned sheet below closes itself through this same state.
    val sheetState = rememberSheetState(
        value = uiState.bottomSheetState,
        onHidden = onBottomSheetDismissed
    )
    // The branches are tested in order and the first true one wins. For example, if both the
    // vouchers help flag and an active boost are set, only the vouchers help is shown. When none
    // match, the sheet body is empty.
    val bsContent: @Composable ColumnScope.() -> Unit = {
        when {
            uiState.showDisplayRewardsVouchersHelp -> RewardsVouchers(
                onLinkClick = { onExternalLinkClick(RewardsExternalLink.YOUR_REWARDS_CHOICE) }
            )

            uiState.showDisplayRewardsFuelHelp -> FuelHelp()
            // showBoostCard gets activeEdrBoostSingleUi together with the boost, shop and shopping
            // list callbacks.
            uiState.activeEdrBoostSingleUi != null -> showBoostCard(
                uiState.activeEdrBoostSingleUi,
                onBoostClick,
                onShopClick,
                onShoppingListClick
            )

            // If edrPointsUi is null, this branch draws nothing even though its flag is set, and
            // the later branches are not tried.
            uiState.showVoucherEarnedBottomSheet -> uiState.edrPointsUi?.let {
                // The close action hides the sheet directly through sheetState instead of calling
                // out to the caller.
                VoucherEarnedSheet(edrPoints = it) { sheetState.hide() }
            }
            uiState.showRewardsPointsHelp -> RewardsPointsHelp(
                onLinkClick = { onExternalLinkClick(RewardsExternalLink.EDR_PARTNERS) },
                onViewAllBoostsClick = onRewardsPointsHelpViewAllBoostsClick
            )
        }
    }

    ModalBottomSheet(
        modifier = Modifier.markAsTestable(),
        sheetState = sheetState,
        sheetContent = bsContent,
        content = {
            if (uiState.showBoostErrorDialog) {
                // The dialog is emitted ahead of the Scaffold and stays up while
                // showBoostErrorDialog is true. Dismissing it only calls onAlertDialogDismissed,
                // so the caller must clear the flag.
                alertDialog(
                    title = stringResource(R.string.alert_dialog_error_title),
                    message = stringResource(R.string.rewards_alert_dialog_error_message_boost_item),
                    onDismiss = onAlertDialogDismissed,
                )
            }

            Scaffold(
                modifier = Modifier.background(AppColors.RewardsBackground, RectangleShape),
                topBar = {
                    showRewardsTabs(uiState.isSignedIn, uiState.activeTabItem, onTabItemClick)
                },
            ) { _ ->
                Column {
                    // Tab content cross-fades when activeTabItem changes. Retry inside a tab calls
                    // onTapToRetryClick with that tab. Signed out, the sign-in section stands in
                    // for the tabs.
                    ScreenWithTabs(
                        enabledTabs = uiState.getTabEnabledState(),
                        contentTopLayout = {
                            RewardsActiveTabContent(
                                paddingValues = PaddingValues(),
                                state = uiState,
                                onSignInSignUpClick = onSignInSignUpClick,
                                onTabItemClick = onTapToRetryClick,
                                onTabSignInSignUpClick = onSignInSignUpClick,
                                onBottomSheetDismissed = onRewardsPointsHelpClick,
                                onExternalLinkClick = onExternalLinkClick,
                                onRewardsVoucherHelpClick = onRewardsVoucherHelpClick,
                                onRewardsFuelHelpClick = onRewardsFuelHelpClick,
                                onCardClick = onCardClick,
                                onBoostClick = onBoostClick,
                                onShopClick = onShopClick,
                                onShoppingListClick = onShoppingListClick,
                                onBoostAllClick = onBoostAllClick,
                            )

                        },
                        points = {
                            if (uiState.activeTabItem == RewardsTabItem.Points) {
                                Column(modifier = Modifier.background(Color.Transparent)) {
                                    // The points tile appears only while the Points tab is active,
                                    // and its retry is always reported for RewardsTabItem.Points.
                                    RewardsPointsTile(
                                        edrPointsUi = uiState.edrPointsUi,
                                        rewardPointsBalanceError = uiState.isPointsError,
                                        onRewardsVoucherHelpClick = onRewardsVoucherHelpClick,
                                        onRewardsPointsHelpClick = onRewardsPointsHelpClick,
                                        onRetryClick = {
                                            onTapToRetryClick.invoke(RewardsTabItem.Points)
                                        },
                                    )
                                }
                            }
                        },
                        boostsCtaTile = { _ ->
                            if (uiState.showBoostsCtaTileOnPointsTab) {
                                // The CTA tile shows totalBoostCount and is drawn only when
                                // showBoostsCtaTileOnPointsTab is set. The scope argument passed
                                // to this slot is not used.
                                BoostsCta(uiState.totalBoostCount, onBoostsCtaTileClick)
                            }
                        },
                    )
                }
            }
        }
    )
}
