package devoptions.ui2

import a0.h0_2
import devoptions.ui.DevOptionsUiState
import devoptions.ui.DevSwitchUiState
import devoptions.ui.InfoUiState
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class LazyColumnBuilder(
    @JvmField val state: DevOptionsUiState,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit,
    @JvmField val onActionClick: (ToolboxAction) -> Unit,
    @JvmField val onItemClick: (InfoUiState) -> Unit
) : Function1<h0_2, Unit> {
    /**
     * Section order is fixed: switches, then toolbox, then info. The first two headers are emitted
     * even when their lists are empty; the info header appears only when infoItems has entries.
     */
    override fun invoke(scope: h0_2) {
        scope.b(null, null, DevOptionsHeaders.devSwitchesHeader)
        val state = state
        val switches = state.devSwitches
        val switchesSize = switches.size
        val switchType = ItemKeyMapper(switches, NullKeyMapper)
        val switchContent = SwitchItemContent(switches, onToggle)
        // All three sections pass the same key -632812321 to u0.a_2, each with its own content.
        scope.d(switchesSize, null, switchType, u0.a_2(-632812321, switchContent, true))

        scope.b(null, null, DevOptionsHeaders.toolboxHeader)
        val actions = state.toolboxActions
        val actionsSize = actions.size
        val actionType = ItemTypeMapper(actions, NullKeySelector)
        val actionContent = ToolboxActionItemContent(actions, onActionClick)
        scope.d(actionsSize, null, actionType, u0.a_2(-632812321, actionContent, true))

        val infoItems = state.infoItems
        if (!infoItems.isEmpty()) {
            scope.b(null, null, DevOptionsHeaders.infoHeader)
            val infoSize = infoItems.size
            val infoType = ItemIndexMapper(infoItems, NullItemSelector)
            val infoContent = ActionItemContent(infoItems, onItemClick)
            scope.d(infoSize, null, infoType, u0.a_2(-632812321, infoContent, true))
        }
    }
}
