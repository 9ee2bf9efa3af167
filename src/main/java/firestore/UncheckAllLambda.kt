/*
 * Sets checked to false on every item in the user's cloud list and writes the whole list back
 * under "list". With no user document, nothing is fetched and the write is skipped.
 */
package firestore

import app.firebase.fetchListItems
import firestore.ShoppingListSyncBase.Companion.attachTaskListeners

class UncheckAllLambda(private val repository: ShoppingListRepository) {
    suspend operator fun invoke() {
        var existingList =
            repository.getUserDocument()?.fetchListItems().orEmpty()

        existingList.apply {
            this.forEach { it.checked = false }
                .let {
                    mapOf("list" to this).apply {
                        attachTaskListeners(repository.getUserDocument()?.set(this))
                    }
                }
        }
    }
}
