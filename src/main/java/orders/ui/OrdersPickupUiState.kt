/*
 * Immutable snapshot of everything the orders screen draws: the orders with their ETAs and config,
 * connectivity, loading and error flags, and which hint or bottom sheet is shown.
 */
package orders.ui

import eta.tracking.TrackToEtaData
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

data class OrdersPickupUiState(
    val orders: List<CdxOrder>,
    val etas: List<TrackToEtaData>,
    val ordersConfig: OrdersConfig,
    val isOnline: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
    val showD2bFirstTimeHint: Boolean,
    val showWhereIsMyOrderBottomSheet: Boolean,
    val showOrderNotifyErrorBottomSheet: Boolean,
    val bottomSheetState: AppModalBottomSheetValue,
)
