/*
 * Callback that opens the shop at a given URL. It closes the boost sheet if it is visible, records
 * ShopItem, then sends GoToShopWithUrl.
 */
package app.specials2

import app.specials.analytics.ShopItem
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class ShopClickReference(
    private val viewModel: BoostRewardsViewModel
) : (String) -> Unit {
    
    override fun invoke(url: String) {
        
        if (viewModel.mutableUiState.value.bottomSheetState == AppModalBottomSheetValue.Visible) {
            viewModel.hideBottomSheet()
        }
        
        
        viewModel.service.trackEvent(ShopItem)
        viewModel.dispatchAction(NavigationEffect.GoToShopWithUrl(url = url))
        
    }
}
