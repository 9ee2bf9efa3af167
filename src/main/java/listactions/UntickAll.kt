package listactions

import app.popularitems.ListRepository
import firestore.ShoppingListRepository

/**
 * Unticks every item of the signed-in user's cloud list, writing the whole list back.
 */
suspend fun ShoppingListRepository.untickAll() {
    saveItems(fetchItems().map { it.copy(isChecked = false) })
}

/**
 * Unticks every item of the local list; the list screen follows through the table's observer.
 */
fun ListRepository.untickAll() {
    listDao.updateAll(ArrayList(listDao.getAll().map { it.copy(isChecked = false) }))
}
