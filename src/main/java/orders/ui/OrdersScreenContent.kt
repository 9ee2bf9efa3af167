/*
 * Lays out the orders screen body as a LazyColumn whose items come from OrdersListContent. The
 * caller's paddingValues become the list's content padding, and items are spaced 24dp apart.
 */
package orders.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

class OrdersScreenContent(
  private val uiState: OrdersPickupUiState,
  private val onNotifyClick: (OrderNotification) -> Unit,
  private val onOrderClick: (CdxOrder) -> Unit,
  private val onRetryClick: () -> Unit,
) {

  @Composable
  operator fun invoke(paddingValues: PaddingValues) {

    // The 16dp modifier padding sits outside the scrolling area, while contentPadding applies
    // inside it. The first row therefore starts 16dp plus the top content padding from the
    // column's edge.
    LazyColumn(
      modifier = Modifier.padding(vertical = 16.dp),
      contentPadding = paddingValues,
      verticalArrangement = Arrangement.spacedBy(24.dp),
      content = OrdersListContent(uiState, onNotifyClick, onOrderClick, onRetryClick)
    )
  }
}
