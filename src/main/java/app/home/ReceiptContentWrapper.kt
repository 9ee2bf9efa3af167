/*
 * Composable wrapper that draws OrderTile from the held home state and event callback.
 */
package app.home

import androidx.compose.runtime.Composable

class ReceiptContentWrapper(private val state: HomeUiState, private val onEvent: (HomeEvent) -> Unit)
 {
    @Composable
    operator fun invoke() {
       OrderTile(state, onEvent)
    }
}
