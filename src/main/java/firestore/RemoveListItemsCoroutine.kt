/*
 * Removes from the stored list every entry whose id matches one of the given items and writes the
 * rest back under "list". When nothing matched, it logs an error and skips the write.
 */
package firestore

import app.firebase.fetchListItems
import firestore.ShoppingListSyncBase.Companion.attachTaskListeners
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal suspend fun ShoppingListRepository.removeListItems(list: List<ListItem>) {
    val firestoreItems = list.map { it.toFireStoreListItem() }

    val shoppingListDoc = getUserDocument()

    val firestoreList = shoppingListDoc?.fetchListItems().orEmpty().toMutableList()

    // For example, removing ids [a, x] from [a, b] writes [b]. Removing [x] changes nothing, so no
    // write happens; an empty or missing document always ends here.
    if (firestoreList.removeAll { fsi -> firestoreItems.any { it.id == fsi.id } }) {
        attachTaskListeners(getUserDocument()?.set(mapOf("list" to firestoreList)))
    } else {
        Logger2.error(Exception("Unable to delete update list item $list"))
    }
}
