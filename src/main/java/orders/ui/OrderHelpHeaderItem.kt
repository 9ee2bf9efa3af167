/*
 * Shows the empty-orders view as a lazy list item, with its shop-online button wired to the given
 * callback.
 */
package orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class OrderHelpHeaderItem(private val onHelpClick: () -> Unit) {

  @Composable
  operator fun LazyItemScope.invoke() {
    EmptyOrders(onShopOnlineClick = onHelpClick)
  }
}
