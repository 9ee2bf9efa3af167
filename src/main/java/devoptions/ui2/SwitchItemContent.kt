/*
 * Draws one switch row and a divider for the switch at index. Its key, description and enabled
 * flag go to switchRow, together with a remembered SwitchToggleLambda built from onToggle and that
 * switch.
 */
package devoptions.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import devoptions.ui.DevSwitchUiState

class SwitchItemContent(
    @JvmField val items: List<DevSwitchUiState>,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here.
        val item = items[index]
        // If the item or onToggle changes, remember builds a new SwitchToggleLambda, so the row
        // does not keep a handler bound to an old switch.
        val key = item.key
        val description = item.description
        val enabled = item.enabled
        val onToggle = this.onToggle
        // Reuse the remembered toggle lambda unless its inputs changed
        val toggleLambda = remember(onToggle, item) {
            SwitchToggleLambda(onToggle, item)
        }
        DevOptionsComposables.switchRow(key, description, enabled, toggleLambda)
        DevOptionsComposables.divider()
    }
}
