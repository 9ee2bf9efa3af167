/*
 * Renders Greeting for the held state without needing a LazyItemScope receiver.
 */
package app.home

import androidx.compose.runtime.Composable

class ItemRendererDChanged(private val state: HomeUiState) {
    @Composable
    operator fun invoke() {
        Greeting(state)
    }
}
