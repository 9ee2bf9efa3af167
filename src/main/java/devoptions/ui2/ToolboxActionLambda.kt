/*
 * Binds one toolbox action to the shared callback, giving a no-argument handler that reports that
 * action.
 */
package devoptions.ui2

import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class ToolboxActionLambda(
    private val onToolboxAction: (ToolboxAction) -> Unit,
    private val action: ToolboxAction,
) : () -> Unit {
    override fun invoke() {
        onToolboxAction(
            action,
        )
    }
}
