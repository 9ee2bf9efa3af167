/*
 * Copies the rewards points result from the app store into the checkout view model's UI state each
 * time it is called, ignoring its argument. It first sets the loading and error flags, then, only
 * on success, stores the points data and shows or hides the voucher-earned bottom sheet.
 */
package app.home

import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import app.data2.OperationResult
import kotlinx.coroutines.flow.update

class BottomSheetStateUpdater(
    private val viewModel: CheckoutViewModel
) : (Any?) -> Unit {
    /**
     * The argument is never read, so any emitted value triggers a refresh from the store's current
     * state.
     */
    override fun invoke(it: Any?) {
        viewModel.mutableState.update { b ->
            b.copy(
                isEdrPointsLoading = viewModel.appStore.state.edrState.points is OperationResult.Loading,
                isEdrPointsError = viewModel.appStore.state.edrState.points is OperationResult.Failure,
            )
        }
        // Loading and Failure end after the first update; Success makes a second, separate update.
        val result = viewModel.appStore.state.edrState.points
        if (result is OperationResult.Success) {
            val data = result.data
            val showVoucherSheet = data.showVoucherEarnedBottomSheet
            // The sheet value and the voucher flag come from the same field, so they stay
            // consistent; the dismiss handler later reads that flag.
            viewModel.mutableState.update { b ->
                b.copy(
                    edrPointsUi = data,
                    bottomSheetState = if (showVoucherSheet) {
                        AppModalBottomSheetValue.Visible
                    } else {
                        AppModalBottomSheetValue.Hidden
                    },
                    showRewardsVoucherEarnedBottomSheet = showVoucherSheet,
                )
            }
        }
    }
}
