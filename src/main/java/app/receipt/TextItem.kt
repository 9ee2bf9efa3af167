/*
 * Wraps a plain string as a receipt list entry, passed to renderText without padding.
 */
package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import receipt.ui.renderText

internal class TextItem(
    private val text: String
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        renderText(text = text)
    }
}
