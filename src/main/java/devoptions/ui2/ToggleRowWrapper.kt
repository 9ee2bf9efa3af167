/*
 * Forwards title, subtitle, checked, onCheckedChange and composer to switchRow, with
 * h2_2.a(changed or 1) last. Setting bit 0 turns a changed of 2 into 3 before the h2_2.a call.
 */
package devoptions.ui2

import m0.h2_2
import m0.k_2

class ToggleRowWrapper(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val checked: Boolean,
    @JvmField val onCheckedChange: (Boolean) -> Unit,
    @JvmField val changed: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, force: Int) {
        DevOptionsComposables.switchRow(title, subtitle, checked, onCheckedChange, composer, h2_2.a(changed or 1))
    }
}
