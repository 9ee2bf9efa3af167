package firestore

import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import predicate.Predicate

internal class FireStoreItemIdPredicate(
    private val item: FireStoreListItem,
) : Predicate {
    override fun test(elt: Any?): Boolean {
        // Compares ids only. An element that is not a FireStoreListItem makes the cast throw.
        return (elt as FireStoreListItem).id == item.id
    }
}
