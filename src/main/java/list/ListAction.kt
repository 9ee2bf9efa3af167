/*
 * Actions read by ListReducers, carrying item lists from Firestore with their sync time, or from
 * local storage.
 */
package list

import app.data.ListItemEntity

sealed class ListAction {
    data class FireStoreListReceived(val listItems: List<ListItemEntity>, val lastSynced: Long) :
            ListAction()

    data class LocalListReceived(val listItems: List<ListItemEntity>) : ListAction()
}
