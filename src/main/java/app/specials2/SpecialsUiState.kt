/*
 * Holds the immutable state of the boosts and specials screen: flags for connectivity, loading,
 * sign-in and store selection, the boost carousel and active boost, the bottom sheet value, and
 * nested specials data. Changes are made by copy, as this package's updaters do when they replace
 * one SpecialsData field at a time. The defaults describe an online, logged-out screen with no
 * store selected, a hidden sheet, an Empty view state and nothing loaded.
 */
package app.specials2

import app.data2.OperationResult
import app.specials2.SpecialsUiState.SpecialsData
import app.trolley.AddToTrolleyRequestState
import edr.EdrBoostSingleUi
import edr.EdrBoostsCarouselUi
import mapping.MappingTables
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class SpecialsUiState(
    val isOnline: Boolean = true,
    val isCustomerDetailsLoading: Boolean = false,
    val isSignInRegisterLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isStoreSelected: Boolean = false,
    val showSignInRegister: Boolean = false,
    val isBoostsCarouselLoading: Boolean = false,
    val edrBoostsCarouselUi: EdrBoostsCarouselUi? = null,
    val activeEdrBoostSingleUi: EdrBoostSingleUi? = null,
    val bottomSheetState: AppModalBottomSheetValue = AppModalBottomSheetValue.Hidden,
    val specialsData: SpecialsData = SpecialsData(),
    val specialsDataState: ViewState = ViewState.Empty,
    val showBoostItemErrorDialog: Boolean = false,
) {
    /**
     * Groups the specials content. Each field is null, empty or Idle by default. Each updater
     * swaps in only its own field, so the other fields keep their values.
     */
    data class SpecialsData(
        val specials: Specials? = null,
        val specialAllCarousels: List<Pair<String, List<ProductStampPresentationModel>>>? = null,
        val addToBasketState: OperationResult<Any> = OperationResult.Idle,
        val addToTrolleyRequestState: Map<String, AddToTrolleyRequestState> = emptyMap(),
        val productQuantityMap: Map<String, ProductQuantity> = emptyMap(),
        val shoppingListNameMap: List<ListItem> = emptyList(),
        val mappingTables: MappingTables = MappingTables(),
        val selectedProductStampUid: Int? = null
    )
}
