/*
 * Composable wrapper, identical in behaviour to ReceiptContentWrapper, that draws OrderTile from
 * state and onEvent.
 */
package app.home

import androidx.compose.runtime.Composable

class ReceiptContentWrapperCopy(private val state: HomeUiState, private val onEvent: (HomeEvent) -> Unit)
{
    @Composable
    operator fun invoke() {
        OrderTile(state, onEvent)
    }
}
