package devoptions.ui2

import a0.b_2
import m0.k_2
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

/**
 * Builds one toolbox row per index: a tagged button followed by a divider.
 */
class ToolboxActionItemContent(
    @JvmField val actions: List<ToolboxAction>,
    @JvmField val onActionClick: (ToolboxAction) -> Unit
) : Function4<b_2, Int, k_2, Int, Unit> {
    override fun invoke(scope: b_2, index: Int, composer: k_2, changed: Int) {
        // Change flags for the item scope and the index
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.K(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // The body is skipped only when dirty's 0x2db bits equal exactly 146 and composer.i()
        // holds.
        if ((dirty and 0x2db) == 146 && composer.i()) {
            composer.E()
        } else {
            // An index outside actions throws here, before any v call is made.
            val action = actions[index]
            // Both v calls are closed by later J calls: the inner one after the remember step, the
            // outer one after the divider.
            composer.v(1964482697)
            val displayName = action.displayName
            val testTag = action.testTag
            composer.v(1964482858)
            val onActionClick = this.onActionClick
            val invalid = composer.K(onActionClick) or composer.K(action)
            var remembered = composer.w()
            // Reuse the remembered click lambda unless its inputs changed
            if (invalid || remembered === k_2.a_2.a) {
                remembered = ToolboxActionLambda(onActionClick, action)
                composer.p(remembered)
            }
            val clickLambda = remembered as () -> Unit
            composer.J()
            DevOptionsComposables.testTaggedButton(displayName, testTag, clickLambda, composer, 0)
            DevOptionsComposables.divider(composer, 0)
            composer.J()
        }
    }
}
