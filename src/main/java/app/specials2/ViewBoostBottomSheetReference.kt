/*
 * Callback that records the BoostDetails event and opens the bottom sheet for the given boost. It
 * sets the boost as active in the same state update, so the sheet and its content change together.
 */
package app.specials2

import app.specials.analytics.BoostDetails
import edr.EdrBoostSingleUi
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class ViewBoostBottomSheetReference(
    private val viewModel: BoostRewardsViewModel
) : (EdrBoostSingleUi) -> Unit {
    override fun invoke(edrBoostSingleUi: EdrBoostSingleUi) {
        viewModel.service.trackEvent(BoostDetails)
        viewModel.mutableUiState.update {
            it.copy(
                activeEdrBoostSingleUi = edrBoostSingleUi,
                bottomSheetState = AppModalBottomSheetValue.Visible
            )
            
        }
    }
}
