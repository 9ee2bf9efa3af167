/*
 * Fills the orders LazyColumn with one of three bodies chosen from the UI state, in priority
 * order: an empty-orders item, a single offline item, or one row per order.
 */
package orders.ui

import androidx.compose.foundation.lazy.LazyListScope
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class OrdersListContent(
  private val uiState: OrdersPickupUiState,
  private val onNotifyClick: (OrderNotification) -> Unit,
  private val onOrderClick: (CdxOrder) -> Unit,
  private val onRetryClick: () -> Unit,
) : (LazyListScope) -> Unit {

  override fun invoke(lazyListScope: LazyListScope) {

    // Emptiness is checked before connectivity, so an offline user with no orders sees the empty
    // view, whose button here is wired to onRetryClick.
    if (uiState.orders.isEmpty()) {
      lazyListScope.item {
        with(OrderHelpHeaderItem(onRetryClick)) { invoke() }
      }
    } else if (!uiState.isOnline) {
      lazyListScope.item(content = ComposeSingletons.itemLambda)
    } else {

      val orders = uiState.orders

      // With three orders and isOnline true, count is 3 and rows 0 to 2 each build an
      // OrderListItemContent for their index. NullKeyProvider gives every row the same null
      // content type.
      lazyListScope.items(
        count = orders.size,
        contentType = ItemAtIndexLambda(
          keyProvider = NullKeyProvider,
          items = orders,
        ),
      ) { index ->

        with(OrderListItemContent(orders, uiState.ordersConfig, onNotifyClick, onOrderClick)) { invoke(index) }
      }
    }
  }
}
