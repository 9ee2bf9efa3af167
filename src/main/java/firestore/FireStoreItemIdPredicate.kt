/*
 * An androidx Predicate that matches entries sharing the captured item's id, so removeAllMatching
 * drops every entry with that id.
 */
package firestore

import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import androidx.core.util.Predicate

internal class FireStoreItemIdPredicate(
    private val item: FireStoreListItem,
) : Predicate<FireStoreListItem> {
    override fun test(elt: FireStoreListItem): Boolean {
        // Compares ids only.
        return elt.id == item.id
    }
}
