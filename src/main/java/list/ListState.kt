/*
 * Keeps local and Firestore items apart; EMPTY starts both lists empty, with lastUpdated at -1
 * until a Firestore list arrives.
 */
package list

import app.data.ListItemEntity

data class ListState(val localListItemEntities: List<ListItemEntity>,
                     val fireStoreListItemEntities: List<ListItemEntity>,
                     val lastUpdated: Long)
{
    companion object {
        val EMPTY = ListState(localListItemEntities = emptyList(), fireStoreListItemEntities = emptyList(), lastUpdated = -1L)
    }
}
