/*
 * Passes the stored item, its click handler and composer to clickableItem, along with
 * h2_2.a(changed or 1). The or sets bit 0, so a changed of 4 becomes h2_2.a(5).
 */
package devoptions.ui2

import devoptions.ui.InfoUiState
import m0.h2_2
import m0.k_2

class ItemWrapper(
    @JvmField val item: InfoUiState,
    @JvmField val onClick: () -> Unit,
    @JvmField val changed: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, force: Int) {
        val flags = h2_2.a(changed or 1)
        DevOptionsComposables.clickableItem(item, onClick, composer, flags)
    }
}
