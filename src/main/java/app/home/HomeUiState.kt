/*
 * Holds the home screen's state as one immutable value; every field has a default, so
 * HomeUiState() is a complete starting state and changes are made with copy(), naming only the
 * changed fields.
 */
package app.home

import app.remoteconfig.HomeTilesProvider
import app.trolley.AddToTrolleyRequestState
import edr.EdrPointsUi
import campaign.CampaignTileUi
import mapping.MappingTables
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import specials.SpecialsState

/**
 * orderEta is a non-null Int that starts at Int.MIN_VALUE rather than null, so a null check can't
 * tell if it was set. EDR points keep their data, loading flag and error flag as three separate
 * fields, and the add-to-trolley request states are keyed by String.
 */
data class HomeUiState(
    val userName: String? = null,
    val currentOrder: CdxOrder? = null,
    val orderEta: Int = Int.MIN_VALUE,
    val shoppingListItems: List<ListItem> = listOf(),
    val isLoggedIn: Boolean = false,
    val selectedStore: Store? = null,
    val isOnline: Boolean = true,
    val homeConfig: HomeTilesProvider? = null,
    val selectedProductStampUid: Int? = null,
    val ordersConfig: OrdersConfig? = null,
    val mappingTables: MappingTables = MappingTables(),
    val addToTrolleyApiRequestResponseStateMap: Map<String, AddToTrolleyRequestState> = mapOf(),
    val specialsState: SpecialsState = SpecialsState.initial,
    val edrPointsUi: EdrPointsUi? = null,
    val isEdrPointsLoading: Boolean = false,
    val isEdrPointsError: Boolean = false,
    val bottomSheetState: AppModalBottomSheetValue = AppModalBottomSheetValue.Hidden,
    val showRewardsVoucherEarnedBottomSheet: Boolean = false,
    val campaignTiles: List<CampaignTileUi> = emptyList(),
)
