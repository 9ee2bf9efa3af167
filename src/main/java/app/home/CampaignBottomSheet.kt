package app.home

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.boost.ui2.VoucherEarnedSheet
import app.bottomsheet.ModalBottomSheet
import app.bottomsheet.rememberSheetState
import app.specials.epoxy.ArticleInteractionListener
import app.ui.markAsTestable
import campaign.CampaignTileUi
import edr.EdrPointsUi

/**
 * The home screen: the tile list in a scaffold, under a sheet that state.bottomSheetState opens
 * (the voucher-earned sheet). A dismissal goes back as HomeEvent.BottomSheetDismissed.
 */
@Composable
fun CampaignBottomSheet(
    state: HomeUiState,
    productActions: ArticleInteractionListener,
    onTileClicked: (CampaignTileUi) -> Unit,
    onEvent: (HomeEvent) -> Unit,
) {
    val sheetState = rememberSheetState(
        value = state.bottomSheetState,
        onHidden = { onEvent(HomeEvent.BottomSheetDismissed) }
    )
    ModalBottomSheet(
        modifier = Modifier.markAsTestable(),
        sheetState = sheetState,
        sheetContent = {
            val points = state.edrPointsUi
            if (state.showRewardsVoucherEarnedBottomSheet && points != null) {
                VoucherEarnedSheet(edrPoints = points, onCloseClick = remember(sheetState) { HideSheetRef(sheetState) })
            }
        }
    ) {
        Scaffold(
            content = { ScreenContentLambda(state, onEvent, state.edrPointsUi ?: EdrPointsUi(), onTileClicked, productActions)(it) }
        )
    }
}
