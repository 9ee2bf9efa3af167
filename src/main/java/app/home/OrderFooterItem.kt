/*
 * Lazy-list item rendering the specials section from the home UI state, with clicks going to the
 * event callback and article interactions to the supplied ArticleInteractionListener.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.specials.epoxy.ArticleInteractionListener

class OrderFooterItem(
    private val state: HomeUiState,
    private val onClick: (HomeEvent) -> Unit,
    private val footer: ArticleInteractionListener
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        SpecialsSection(
            state = state,
            onClick = onClick,
            actionListener = footer,
        )
    }
}
