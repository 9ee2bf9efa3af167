/*
 * Appends the given items to the user's stored list and writes the whole list back to the document
 * under "list".
 */
package firestore

import app.firebase.fetchListItems
import firestore.ShoppingListSyncBase.Companion.attachTaskListeners
import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal suspend fun ShoppingListRepository.addListItems(list: List<ListItem>) {
    val shoppingListDoc = getUserDocument()

    val firestoreList = shoppingListDoc?.fetchListItems().orEmpty().toMutableList()
    // Items are appended without an id check, and a missing document starts from an empty list.
    firestoreList.addAll(list.map { it.toFireStoreListItem() })

    attachTaskListeners(getUserDocument()?.set(mapOf("list" to firestoreList)))
}
