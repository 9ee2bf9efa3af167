/*
 * Draws one toolbox button and a divider for the action at index. The action's displayName and
 * testTag go to testTaggedButton, together with a remembered ToolboxActionLambda built from
 * onActionClick and the action.
 */
package devoptions.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class ToolboxActionItemContent(
    @JvmField val actions: List<ToolboxAction>,
    @JvmField val onActionClick: (ToolboxAction) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside actions throws here.
        val action = actions[index]
        // testTag is passed through unchanged, so tests find each button by whatever tag its
        // action carries.
        val displayName = action.displayName
        val testTag = action.testTag
        val onActionClick = this.onActionClick
        // Reuse the remembered click lambda unless its inputs changed
        val clickLambda = remember(onActionClick, action) {
            ToolboxActionLambda(onActionClick, action)
        }
        DevOptionsComposables.testTaggedButton(displayName, testTag, clickLambda)
        DevOptionsComposables.divider()
    }
}
