/*
 * Renders sectionHeader for label, with h2_2.a(changed or 1) placed first and the label placed
 * last; the or sets bit 0 of changed.
 */
package devoptions.ui2

import m0.h2_2
import m0.k_2

class LabelWrapper(
    @JvmField val label: String,
    @JvmField val changed: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, force: Int) {
        DevOptionsComposables.sectionHeader(h2_2.a(changed or 1), composer, label)
    }
}
