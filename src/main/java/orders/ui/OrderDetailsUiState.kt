/*
 * Models the order details screen as either no content or one loaded order with its eta, config
 * and whether it can be cancelled.
 */
package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import base.Data

sealed class OrderDetailsUiState : Data {
    object Empty : OrderDetailsUiState()
    data class OrderDetailsData(
        val order: CdxOrder,
        val eta: Int,
        val config: OrdersConfig,
        val cancelable: Boolean
    ) : OrderDetailsUiState()
}
