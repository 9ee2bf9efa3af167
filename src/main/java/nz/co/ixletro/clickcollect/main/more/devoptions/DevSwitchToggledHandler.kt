package nz.co.ixletro.clickcollect.main.more.devoptions

import devoptions.ui.DevOptionsViewModel
import devoptions.ui.DevSwitchUiState
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

/**
 * Handles toggling of DevSwitches. Sets the enabled value for the DevSwitch on the dev switch manager
 * and updates the UI state of the Dev Options screen accordingly.
 */
class DevSwitchToggledHandler(
    private val viewModel: DevOptionsViewModel
) : Function2<Boolean, @ParameterName(name = "item") DevSwitchUiState, Unit> {

    override fun invoke(enabled: Boolean, item: DevSwitchUiState) {
        // An item whose key matches no DevSwitch throws instead of being ignored.
        val devSwitch = DevSwitch.entries.find { it.key == item.key }
            ?: throw IllegalStateException("Unknown key \"${item.key}\"")

        viewModel.devSwitchManager.setEnabled(devSwitch, enabled)

        // Rebuilt from the manager after saving, so the screen shows the stored values rather than
        // the tapped value.
        viewModel.uiStateFlow.update { state ->
            state.copy(
                devSwitches = viewModel.createDevSwitchStates()
            )
        }
    }
}
