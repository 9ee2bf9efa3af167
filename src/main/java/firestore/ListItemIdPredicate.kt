package firestore

import nz.co.ixletro.clickcollect.common.data.model.ListItem
import predicate.Predicate

internal class ListItemIdPredicate(
    private val item: ListItem,
) : Predicate {
    override fun test(elt: Any?): Boolean {
        // Compares ids only. An element that is not a ListItem makes the cast throw.
        return (elt as ListItem).id == item.id
    }
}
