/*
 * Loads list items from Firestore or the local table and publishes them as Success.
 */
package app.popularitems

import app.data.toEntity
import app.data.toListItems
import app.data2.OperationResult

suspend fun LoadListItems(owner: ListRepository) {
    val items = if (ListRepository.isUserSignedIn) {
        // Firestore results become entities so both branches share one toListItems conversion.
        owner.fireStoreRepository.fetchItems().map { it.toEntity() }
    } else {
        owner.listDao.getAll()
    }.toListItems()
    owner.uiState.value = OperationResult.Success(items)
}
