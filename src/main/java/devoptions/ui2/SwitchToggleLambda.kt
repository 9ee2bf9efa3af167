/*
 * Adapts the shared two-argument toggle callback into a one-argument handler bound to a single
 * switch item.
 */
package devoptions.ui2

import devoptions.ui.DevSwitchUiState

class SwitchToggleLambda(
    private val onToggled: (Boolean, DevSwitchUiState) -> Unit,
    private val switchItem: DevSwitchUiState,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onToggled(
            checked,
            switchItem,
        )
    }
}
