/*
 * Shows the dev options list inside the given padding. Each call builds a fresh LazyColumnBuilder
 * from the current state and the three callbacks, then hands it to LazyColumn as its content.
 */
package devoptions.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import devoptions.ui.DevOptionsUiState
import devoptions.ui.DevSwitchUiState
import devoptions.ui.InfoUiState
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class ScaffoldContent(
    @JvmField val state: DevOptionsUiState,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit,
    @JvmField val onActionClick: (ToolboxAction) -> Unit,
    @JvmField val onItemClick: (InfoUiState) -> Unit
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Because a new builder is made on each composition, the list always reflects the current
        // state lists. innerPadding insets the first and last items within the scrolling area.
        val builder = LazyColumnBuilder(state, onToggle, onActionClick, onItemClick)
        // Only the content padding is given; the list keeps its other defaults.
        LazyColumn(contentPadding = innerPadding, content = builder)
    }
}
