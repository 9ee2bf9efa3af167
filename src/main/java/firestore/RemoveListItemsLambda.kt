package firestore

import app.firebase.fetchListItems
import app.logging.QuillLogger
import app.matchers.BatchItemMatcher
import app.util.replaceFirstMatching
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun ShoppingListRepositoryImpl.removeListItems(listItems: List<ListItem>) {
    val items = listItems.map { it.toFireStoreListItem() }.toList()
    val listRef = existingItemsRef()

    var list = listRef?.fetchListItems()

    if (list == null) {
        list = mutableListOf()
    }

    // Every item is matched against the same list, so earlier replacements are visible to later
    // lookups.
    val matchingEntries = items.map {
        list.replaceFirstMatching(
            it,
            BatchItemMatcher(it)
        )
    }

    // One match is enough to write the list back; unmatched items are then ignored without
    // logging.
    if (matchingEntries.any { it }) {
        val map = mapOf("list" to list)
        ShoppingListSyncBase.attachTaskListeners(existingItemsRef()?.set(map))
    } else {
        QuillLogger.logError(
            Exception(
                "Unable to delete update list item $listItems"
            )
        )
    }
}
