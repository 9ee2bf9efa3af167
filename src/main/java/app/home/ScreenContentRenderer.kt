/*
 * Renders AnnouncementTile with the held state and onAction from any composable, with no lazy item
 * scope needed.
 */
package app.home

import androidx.compose.runtime.Composable

class ScreenContentRenderer(
    private val state: HomeUiState,
    private val onAction: (HomeEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        AnnouncementTile(state, onAction)
    }
}
