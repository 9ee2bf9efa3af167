/*
 * Immutable snapshot of the pickup orders screen: a State tag plus the orders, their ETA data, the
 * orders config, a firstTime flag and two string resource ids for the empty title and subtitle.
 */
package nz.co.ixletro.clickcollect.orders

import androidx.annotation.StringRes
import mf.TrackEtaData
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import app.offers.event.UiState

data class OrdersPickupViewState(
    val state: State,
    val firstTime: Boolean,
    val orders: List<CdxOrder>,
    val etas: List<TrackEtaData>,
    val config: OrdersConfig,
    @StringRes val emptyTitle: Int,
    @StringRes val emptySubtitle: Int,
) : UiState {
    enum class State {
        UNDEFINED, ORDERS_UPDATED, NO_ORDERS, ERROR, DISMISS
    }
}
