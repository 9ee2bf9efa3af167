package devoptions.ui2

import a0.b_2
import devoptions.ui.DevSwitchUiState
import m0.k_2

/**
 * Builds one switch row per index: the switch followed by a divider.
 */
class SwitchItemContent(
    @JvmField val items: List<DevSwitchUiState>,
    @JvmField val onToggle: (Boolean, DevSwitchUiState) -> Unit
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
            // Both v calls are closed by later J calls: the inner one after the remember step, the
            // outer one after the divider.
            composer.v(1964482129)
            val key = item.key
            val description = item.description
            val enabled = item.enabled
            composer.v(1964482338)
            val onToggle = this.onToggle
            val invalid = composer.K(onToggle) or composer.K(item)
            var remembered = composer.w()
            // Reuse the remembered toggle lambda unless its inputs changed
            if (invalid || remembered === k_2.a_2.a) {
                remembered = SwitchToggleLambda(onToggle, item)
                composer.p(remembered)
            }
            val toggleLambda = remembered as (Boolean) -> Unit
            composer.J()
            DevOptionsComposables.switchRow(key, description, enabled, toggleLambda, composer, 0)
            DevOptionsComposables.divider(composer, 0)
            composer.J()
        }
    }
}
