package devoptions.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import devoptions.ui.InfoUiState

/**
 * Builds one info row per index: a clickable item followed by a divider.
 */
class ActionItemContent(
    @JvmField val items: List<InfoUiState>,
    @JvmField val itemContent: (InfoUiState) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here.
        val item = items[index]
        val itemContent = this.itemContent
        // Reuse the remembered click lambda unless its inputs changed
        val onClick = remember(itemContent, item) {
            InvokeWithItemCallback(itemContent, item)
        }
        DevOptionsComposables.clickableItem(item, onClick)
        DevOptionsComposables.divider()
    }
}
