/*
 * Mirrors the store's points load result into rewards UI state each time its subscription fires.
 * It ignores its argument and reads the store again. Loading and error flags follow every result,
 * but only a success replaces the points data and decides whether the voucher-earned sheet is
 * shown.
 */
package app.rewards

import app.data2.OperationResult
import app.state.Store2
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

internal class PointsResultReducer(
    private val rewards: RewardsViewModel,
    private val store: Store2
) : (Any) -> Unit {
    override fun invoke(notUsed: Any) {
        val result = store.state.edrState.points

        rewards.mutableState.update {
            it.copy(
                isPointsLoading = result is OperationResult.Loading,
                isPointsError = result is OperationResult.Failure
            )
        }

        when (result) {
            is OperationResult.Success -> {
                val pointsData = result.data

                rewards.mutableState.update {
                    it.copy(
                        edrPointsUi = pointsData,
                        showVoucherEarnedBottomSheet = pointsData.showVoucherEarnedBottomSheet,
                        bottomSheetState = when {
                            // The sheet is Visible exactly when the points data asks for the
                            // voucher-earned sheet. Otherwise the shared bottomSheetState becomes
                            // Hidden, even if another sheet such as points help had set it
                            // Visible.
                            pointsData.showVoucherEarnedBottomSheet -> AppModalBottomSheetValue.Visible
                            else -> AppModalBottomSheetValue.Hidden
                        }
                    )
                }
            }

            else -> Unit
        }
    }
}
