package devoptions.ui2

import j0.k2_2
import m0.k_2
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction
import z.k1_2

class TopBarActions(
    @JvmField val actions: List<TopBarAction>,
    @JvmField val onActionClick: (TopBarAction) -> Unit
) : Function3<k1_2, k_2, Int, Unit> {
    override fun invoke(scope: k1_2, composer: k_2, changed: Int) {
        // The body is skipped only when changed's 0x51 bits equal 16 and composer.i() holds.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.E()
        } else {
            actions.map { action ->
                composer.v(-278436770)
                val onActionClick = this.onActionClick
                val invalid = composer.K(onActionClick) or composer.K(action)
                var remembered = composer.w()
                // Reuse the remembered click lambda unless its inputs changed
                if (invalid || remembered === k_2.a_2.a) {
                    remembered = TopBarActionClick(onActionClick, action)
                    composer.p(remembered)
                }
                val click = remembered as () -> Unit
                composer.J()
                // One button per action, in list order, with its icon built from the same action.
                k2_2.a(
                    click, null, false, null,
                    u0.b_2.b(composer, -897436213, TopBarActionIcon(action)),
                    composer, 24576, 14
                )
            }
        }
    }
}
