/*
 * Renders AnnouncementTile with the held state and onAction; invoke extends LazyItemScope, so it
 * runs only inside a lazy list item.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ItemRendererB(
    private val state: HomeUiState,
    private val onAction: (HomeEvent) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        AnnouncementTile(state, onAction)
    }
}
