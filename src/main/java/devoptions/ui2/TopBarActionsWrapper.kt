/*
 * Calls devOptionsScaffold with the top bar actions, the action and back callbacks, composer and
 * h2_2.a(changed or 1). Setting bit 0 turns a changed of 0 into 1 and leaves odd values as they
 * are.
 */
package devoptions.ui2

import m0.h2_2
import m0.k_2
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

class TopBarActionsWrapper(
    @JvmField val actions: List<TopBarAction>,
    @JvmField val onActionClick: (TopBarAction) -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val changed: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, force: Int) {
        val flags = h2_2.a(changed or 1)
        val onActionClick = onActionClick
        val onBack = onBack
        DevOptionsComposables.devOptionsScaffold(actions, onActionClick, onBack, composer, flags)
    }
}
