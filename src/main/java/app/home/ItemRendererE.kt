/*
 * Renders NoInternetTile from state.isOnline, callable only inside a lazy list item scope.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemRendererE(
    private val state: HomeUiState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        NoInternetTile(
            isOnline = state.isOnline
        )
    }
}
