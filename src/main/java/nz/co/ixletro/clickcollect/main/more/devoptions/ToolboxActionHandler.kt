/*
 * Forwards toolbox taps from the dev options screen to the view model. Only CLEAR_APP_DATA has an
 * effect.
 */
package nz.co.ixletro.clickcollect.main.more.devoptions

import devoptions.ui.DevOptionsViewModel

class ToolboxActionHandler(
    private val viewModel: DevOptionsViewModel
) : Function1<ToolboxAction, Unit> {

    override fun invoke(toolboxAction: ToolboxAction) {
        when (toolboxAction) {
            ToolboxAction.CLEAR_APP_DATA -> viewModel.clearAppData()
            else -> {}
        }
    }
}
