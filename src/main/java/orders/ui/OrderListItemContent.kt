/*
 * Renders one lazy-list row by looking up the order at the given index and drawing it as an
 * OrderTile, which receives the notify and action callbacks unchanged.
 */
package orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class OrderListItemContent(
    private val orders: List<CdxOrder>,
    private val ordersConfig: OrdersConfig,
    private val onNotifyClick: (OrderNotification) -> Unit,
    private val onOrderClick: (CdxOrder) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Throws if index is outside orders, so the list's item count must equal orders.size.
        val order = orders[index]

        OrderTile(
            order = order,
            config = ordersConfig,
            onLocalCarClicked = onNotifyClick,
            onActionClicked = onOrderClick
        )
    }
}
