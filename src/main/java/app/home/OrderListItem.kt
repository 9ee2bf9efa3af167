package app.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.home.LayoutDimens

/**
 * Only the item count of the shopping list reaches the layout.
 */
class OrderListItem(
    private val state: HomeUiState,
    private val onClick: (HomeEvent) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        HomeTileResponsiveLayout(
            itemCount = state.shoppingListItems.size,
            onClear = remember(onClick) { ClearAction(onClick) },
            onRetry = remember(onClick) { RetryAction(onClick) },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = LayoutDimens.padding / 2),
        )
    }
}
