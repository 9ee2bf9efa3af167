/*
 * Holds the home UI state, an event callback and an article interaction listener, and renders the
 * specials section with them when invoked in composition.
 */
package app.home

import androidx.compose.runtime.Composable
import app.specials.epoxy.ArticleInteractionListener

class HomeScreenContent(
    private val state: HomeUiState,
    private val onEvent: (HomeEvent) -> Unit,
    private val modifier: ArticleInteractionListener
) {
    @Composable
    operator fun invoke() {
        SpecialsSection(state, onEvent, modifier)
    }
}
