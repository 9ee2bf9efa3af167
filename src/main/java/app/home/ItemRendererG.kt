/*
 * Renders OrderTile with the held state and onAction, callable only inside a lazy list item scope.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ItemRendererG(
    private val state: HomeUiState,
    private val onAction: (HomeEvent) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OrderTile(state, onAction)
    }
}
