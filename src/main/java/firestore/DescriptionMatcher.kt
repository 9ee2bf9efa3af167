package firestore

import app.predicate.ItemPredicate
import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem

class DescriptionMatcher(val description: String) : ItemPredicate {

    /**
     * Exact description match. Any other input, including null, fails the cast and throws.
     */
    override fun matches(item: Any?): Boolean {
        val fsListItem : FireStoreListItem = item as FireStoreListItem
        return fsListItem.description == description
    }
}
