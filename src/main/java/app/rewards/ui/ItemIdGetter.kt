/*
 * Key selector for boost rows: it returns the id of an EdrBoostSingleUi, and Instance is one
 * shared copy.
 */
package app.rewards.ui

import edr.EdrBoostSingleUi

internal class ItemIdGetter : Function1<EdrBoostSingleUi, Any?> {
    override fun invoke(p1: EdrBoostSingleUi) = p1.id

    companion object {
        val Instance = ItemIdGetter()
    }
}
