/*
 * Lazy-list item rendering the shopping-list and product-locator tiles, with the shown item count
 * taken from the size of shoppingListItems in the UI state.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.home.LayoutDimens
import app.ui.home.ShoppingListAndProductLocatorTiles

class OrderListItem(
    private val state: HomeUiState,
    private val onClick: (HomeEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Both handlers are remembered keyed on onClick, so the shopping-list click (ClearAction,
        // GoToShoppingList) and the locator click (RetryAction, GoToProductLocator) keep their
        // identity until the callback changes.
        ShoppingListAndProductLocatorTiles(
            itemCount = state.shoppingListItems.size,
            onShoppingListClick = remember(onClick) { ClearAction(onClick) },
            onProductLocatorClick = remember(onClick) { RetryAction(onClick) },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = LayoutDimens.padding / 2),
        )
    }
}
