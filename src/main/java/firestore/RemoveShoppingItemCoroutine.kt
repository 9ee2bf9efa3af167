/*
 * Deletes every stored entry whose id matches one item and writes the trimmed list back under
 * "list". When nothing matches, it logs an error instead.
 */
package firestore

import app.firebase.fetchListItems
import firestore.ShoppingListSyncBase.Companion.attachTaskListeners
import app.util.removeAllMatching
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal suspend fun ShoppingListRepository.removeShoppingItem(item: ListItem) {
    val shoppingListDoc = getUserDocument()

    val firestoreList = shoppingListDoc?.fetchListItems().orEmpty().toMutableList()
    val firestoreItem = item.toFireStoreListItem()

    // The document is written only when removeAllMatching returns true. Otherwise it stays as
    // read, for example when the item's id is absent or the document is missing.
    if (firestoreList.removeAllMatching(FireStoreItemIdPredicate(firestoreItem))) {
        attachTaskListeners(getUserDocument()?.set(mapOf("list" to firestoreList)))
    } else {
        Logger2.error(Exception("Unable to delete shopping list item"))
    }
}
