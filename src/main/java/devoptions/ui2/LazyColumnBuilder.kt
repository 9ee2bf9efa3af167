/*
 * Fills the lazy list in a fixed order. First comes a sticky dev-switch header with one row per
 * switch, then a sticky toolbox header with one row per action. Last, and only when infoItems is
 * non-empty, come a sticky info header and its rows. Each section pairs a mapper, passed as the
 * items contentType, with an ItemContent class that renders the element at each index.
 */
package devoptions.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import devoptions.ui.DevOptionsUiState
import devoptions.ui.DevSwitchUiState
import devoptions.ui.InfoUiState
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class LazyColumnBuilder(
    @JvmField val state: DevOptionsUiState,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit,
    @JvmField val onActionClick: (ToolboxAction) -> Unit,
    @JvmField val onItemClick: (InfoUiState) -> Unit
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // Each header gets a null key and a null content type. The switch and toolbox headers
        // appear even when their lists are empty.
        scope.stickyHeader(null, null, DevOptionsHeaders.devSwitchesHeader)
        val state = state
        val switches = state.devSwitches
        val switchesSize = switches.size
        val switchType = ItemKeyMapper(switches, NullKeyMapper)
        val switchContent = SwitchItemContent(switches, onToggle)
        // A null key leaves Compose's index-based keys in place. For example, 3 switches, 2
        // actions and no info items give 2 headers plus 5 rows.
        scope.items(switchesSize, null, switchType) { index -> switchContent(this, index) }

        scope.stickyHeader(null, null, DevOptionsHeaders.toolboxHeader)
        val actions = state.toolboxActions
        val actionsSize = actions.size
        val actionType = ItemTypeMapper(actions, NullKeySelector)
        val actionContent = ToolboxActionItemContent(actions, onActionClick)
        scope.items(actionsSize, null, actionType) { index -> actionContent(this, index) }

        val infoItems = state.infoItems
        // Checking for empty first keeps a lone info header with no rows out of the list.
        if (!infoItems.isEmpty()) {
            scope.stickyHeader(null, null, DevOptionsHeaders.infoHeader)
            val infoSize = infoItems.size
            val infoType = ItemIndexMapper(infoItems, NullItemSelector)
            val infoContent = ActionItemContent(infoItems, onItemClick)
            scope.items(infoSize, null, infoType) { index -> infoContent(this, index) }
        }
    }
}
