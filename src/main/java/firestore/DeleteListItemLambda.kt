/*
 * Removes matching list items from the user's Firestore document and saves what remains under the
 * "list" key. If removeAllMatching reports no success, it logs an error and writes nothing.
 */
package firestore

import app.firebase.fetchListItems
import logging.logError
import app.util.removeAllMatching
import firestore.ShoppingListSyncBase.Companion.attachTaskListeners

class DeleteListItemLambda(
    private val repository: ShoppingListRepository, private val description: String
) {

    suspend operator fun invoke() {
        val list = repository.getUserDocument()?.fetchListItems() ?: ArrayList()
        list.removeAllMatching(DescriptionMatcher(description)).let { success ->
            if (success) {
                mapOf("list" to list).let {
                    // getUserDocument is called again here. If it returns null, set is never
                    // called and attachTaskListeners returns without doing anything.
                    attachTaskListeners(repository.getUserDocument()?.set(it))
                }
            } else {
                logError(Exception("Unable to delete shopping list item"))
            }
        }
    }
}
