package devoptions.ui2

import a0.b_2
import devoptions.ui.InfoUiState
import m0.k_2

/**
 * Builds one info row per index: a clickable item followed by a divider.
 */
class ActionItemContent(
    @JvmField val items: List<InfoUiState>,
    @JvmField val itemContent: (InfoUiState) -> Unit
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
            // An index outside items throws here, before any v call is made.
            val item = items[index]
            val scopeDirty = dirty and 0xe
            // Each v is closed by a later J: the inner one after the remember step, the outer one
            // after the divider.
            composer.v(1964483258)
            composer.v(1964483347)
            val itemContent = this.itemContent
            val invalid = composer.K(itemContent) or composer.K(item)
            var remembered = composer.w()
            // Reuse the remembered click lambda unless its inputs changed
            if (invalid || remembered === k_2.a_2.a) {
                remembered = InvokeWithItemCallback(itemContent, item)
                composer.p(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.J()
            DevOptionsComposables.clickableItem(item, onClick, composer, scopeDirty shr 3 and 0xe)
            DevOptionsComposables.divider(composer, 0)
            composer.J()
        }
    }
}
