/*
 * A predicate that keeps Firestore list items whose description equals one fixed string.
 * DeleteListItemLambda uses it to choose which items to remove.
 */
package firestore

import androidx.core.util.Predicate
import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem

class DescriptionMatcher(val description: String) : Predicate<FireStoreListItem> {

    /**
     * Exact description match.
     */
    override fun test(item: FireStoreListItem): Boolean {
        return item.description == description
    }
}
