/*
 * Renders Greeting for the held state, callable only inside a lazy list item scope.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ItemRendererD(private val state: HomeUiState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Greeting(state)
    }
}
