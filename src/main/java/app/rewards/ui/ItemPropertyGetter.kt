/*
 * Returns the id of an EdrBoostSingleUi, the same value ItemIdGetter returns; Instance is shared.
 */
package app.rewards.ui

import edr.EdrBoostSingleUi

internal class ItemPropertyGetter : Function1<EdrBoostSingleUi, Any?> {
    override fun invoke(p1: EdrBoostSingleUi) = p1.id

    companion object {
        val Instance = ItemPropertyGetter()
    }
}
