package devoptions.ui2

import devoptions.ui.DevOptionsUiState
import devoptions.ui.DevSwitchUiState
import devoptions.ui.InfoUiState
import m0.k_2
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction
import z.b1_2

class ScaffoldContent(
    @JvmField val state: DevOptionsUiState,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit,
    @JvmField val onActionClick: (ToolboxAction) -> Unit,
    @JvmField val onItemClick: (InfoUiState) -> Unit
) : Function3<b1_2, k_2, Int, Unit> {
    override fun invoke(innerPadding: b1_2, composer: k_2, changed: Int) {
        var dirty = changed
        // Bits 1-3 are filled from innerPadding only when the caller left them unset.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.K(innerPadding)) 4 else 2)
        }
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.E()
        } else {
            val builder = LazyColumnBuilder(state, onToggle, onActionClick, onItemClick)
            // The shift moves bits 1-3 to bits 7-9 and the mask keeps only those, so dirty 4
            // becomes 256.
            a0.a_2.b(
                null, null, innerPadding, false, null, null, null, false, builder, composer,
                dirty shl 6 and 0x380, 251
            )
        }
    }
}
