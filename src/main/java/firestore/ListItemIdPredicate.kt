/*
 * androidx Predicate matching ListItem entries whose id equals the captured item's id. It is the
 * ListItem counterpart of FireStoreItemIdPredicate.
 */
package firestore

import nz.co.ixletro.clickcollect.common.data.model.ListItem
import androidx.core.util.Predicate

internal class ListItemIdPredicate(
    private val item: ListItem,
) : Predicate<ListItem> {
    override fun test(elt: ListItem): Boolean {
        // Compares ids only.
        return elt.id == item.id
    }
}
