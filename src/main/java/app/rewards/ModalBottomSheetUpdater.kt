/*
 * Syncs the sign-in flag and the voucher-earned bottom sheet from the store's customer state into
 * the view model state; the argument is unused.
 */
package app.rewards

import app.state.Store2
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class ModalBottomSheetUpdater(
    private val viewModel: RewardsViewModel,
    private val store: Store2
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val customerState = store.state.customerState
        viewModel.mutableState.update { state ->
            val isLoggedIn = customerState.isLoggedIn ?: false

            // The sheet stays shown only while logged in, so a null or false login hides it, and
            // the sheet state follows this flag.
            val showVoucherEarnedBottomSheet = state.showVoucherEarnedBottomSheet
                    && isLoggedIn

            state.copy(
                isSignedIn = isLoggedIn,
                showVoucherEarnedBottomSheet = showVoucherEarnedBottomSheet,
                bottomSheetState = if (showVoucherEarnedBottomSheet) AppModalBottomSheetValue.Visible else AppModalBottomSheetValue.Hidden
            )
        }
    }
}
