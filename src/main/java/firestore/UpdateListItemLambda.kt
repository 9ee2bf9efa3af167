/*
 * Replaces the first stored entry that FireStoreItemIdPredicate matches with the converted item
 * and writes the whole list back to the user document under "list".
 */
package firestore

import app.firebase.fetchListItems
import logging.Logger2
import app.util.replaceFirstMatching
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun ShoppingListRepository.updateListItem(item: ListItem) {
    val fireStoreItem = item.toFireStoreListItem()
    val listRef = getUserDocument()

    var list = listRef?.fetchListItems()

    // A missing reference or document is treated as an empty list rather than aborting the
    // update.
    if (list == null) {
        list = mutableListOf()
    }

    val matchingEntry = list.replaceFirstMatching(
        fireStoreItem,
        FireStoreItemIdPredicate(fireStoreItem)
    )

    // With no match, including the empty-list case above, nothing is written and only an error is
    // logged.
    if (matchingEntry) {
        val map = mapOf("list" to list)
        ShoppingListSyncBase.attachTaskListeners(getUserDocument()?.set(map))
    } else {
        Logger2.logError(
            Exception(
                "Unable to delete update list item $item"
            )
        )
    }
}
