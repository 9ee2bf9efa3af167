/*
 * Holds the whole rewards screen state as one immutable value; handlers change it only by copying
 * it with a few fields replaced, and the defaults describe an online, signed-out screen on the
 * Boosts tab with the sheet hidden and nothing loaded.
 */
package app.rewards

import edr.EdrBoostSingleUi
import edr.EdrBoostsUi
import edr.EdrCardUi
import edr.EdrPointsUi
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

data class RewardsUiState(
    val isOnline: Boolean = true,
    val isSignedIn: Boolean = false,
    val activeTabItem: RewardsTabItem = RewardsTabItem.Boosts,
    val bottomSheetState: AppModalBottomSheetValue = AppModalBottomSheetValue.Hidden,
    val edrPointsUi: EdrPointsUi? = null,
    val edrBoostsUi: EdrBoostsUi? = null,
    val edrCardUi: EdrCardUi? = null,
    val activeEdrBoostSingleUi: EdrBoostSingleUi? = null,
    val isPointsLoading: Boolean = false,
    val isBoostsLoading: Boolean = false,
    val isCardLoading: Boolean = false,
    val isPointsError: Boolean = false,
    val isBoostsError: Boolean = false,
    val isCardError: Boolean = false,
    val showDisplayRewardsVouchersHelp: Boolean = false,
    val showDisplayRewardsFuelHelp: Boolean = false,
    val showVoucherEarnedBottomSheet: Boolean = false,
    val showBoostErrorDialog: Boolean = false,
    val showRewardsPointsHelp: Boolean = false,
    val isSaveForAnOccasionEnabled: Boolean = false,
    val showBoostsCtaTileOnPointsTab: Boolean = false,
    val totalBoostCount: Int = 0,
    val isOffline: Boolean = false,
    val showOfflineMessage: Boolean = false,
    val showPointsRedeemedBottomSheet: Boolean = false,
    val showBoostsRedeemedBottomSheet: Boolean = false,
    val showBoostsBadge: Boolean = false,
)
