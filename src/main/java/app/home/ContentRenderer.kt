/*
 * Composable lambda that draws the Olive tile from the home UI state, forwarding its clicks to
 * onClick.
 */
package app.home

import androidx.compose.runtime.Composable

class ContentRenderer(
    private val state: HomeUiState,
    private val onClick: (HomeEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OliveTile(
            state = state,
            onClick = onClick
        )
    }
}
