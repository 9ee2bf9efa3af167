/*
 * Keeps the shopping list in the local ListItemDao and the user's Firestore document in step.
 * refresh reads the local list and then, on a background coroutine, does one of three things. It
 * uploads the local list when no cloud document exists. It stops when there is no signed-in user.
 * Otherwise it fetches the cloud list, compares it with the local one and merges local items over
 * cloud items before saving. fetchItems turns the Firestore get task into a suspend call.
 * saveItems converts items and writes them as the whole "list" field.
 */
package firestore

import app.data.toEntity
import app.data.toListItems
import app.firebase.documentExists
import app.firebase.parseList
import app.listitem.dao.ListItemDao
import logging.logError
import app.util.launchIo
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.compareByFireStoreData
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType

class ShoppingListRepository(private val listDao: ListItemDao)
    : ShoppingListSyncBase<ListItem>() {

    /**
     * Picks the root collection that getUserDocument builds the per-user document path from.
     */
    override fun getRefType() = FireStoreRefType.SHOPPING_LIST

    override fun refresh() {
        launchIo {
            val currentList = listDao.getAll().toListItems()

            // The session counts as valid only when a current user exists and reading its uid does
            // not throw.
            val hasValidSession = Firebase.auth.currentUser != null &&
                    (try {
                        Firebase.auth.currentUser?.uid
                    } catch (e: Exception) {
                        logError(e)
                        null
                    }) != null

            launchIo {
                // A null document reference is treated as a missing document, so the local list is
                // uploaded. The upload is skipped if the local list is empty.
                val docValid = getUserDocument()?.let { documentExists(it) } ?: false

                // Upload the local list when there is no cloud document yet
                if (!docValid) {
                    if (currentList.isNotEmpty()) {
                        saveItems(currentList)
                    }
                    return@launchIo
                } else if (!hasValidSession) {
                    return@launchIo
                }

                val rList = fetchItems().map { it.toEntity() }.toListItems()
                    .toMutableList()

                //to determine if local data is different from cloud
                var equal = currentList.size == rList.size


                currentList.forEach { cItem ->
                    val rItem = rList.firstOrNull { it.id == cItem.id }
                    equal = equal && cItem.compareByFireStoreData(rItem)
                }

                if (equal)
                    return@launchIo

                // Each local item replaces the cloud item with the same id or is appended, so
                // cloud-only items are kept. For example, cloud [a,c] and local [a',b] give
                // [a',c,b]. The flag is true whenever the local list has any item.
                var changeWasMadeLocally = false

                currentList.forEach { cItem ->
                    val index = rList.indexOfFirst { cItem.id == it.id }
                    if (index > -1) {
                        rList[index] = cItem
                    } else {
                        rList.add(cItem)
                    }
                    changeWasMadeLocally = true
                }


                if (changeWasMadeLocally) {
                    saveItems(rList)
                }
            }
        }
    }

    /**
     * Resumes with an empty list when there is no user document. On success it resumes with the
     * parsed list, or an empty list if parsing gives null. On failure it logs the error and
     * resumes with an empty list.
     */
    suspend fun fetchItems(): List<ListItem> {
        return suspendCoroutine { cont ->
            val task = getUserDocument()?.get()
            if (task == null) {
                cont.resume(emptyList())
                return@suspendCoroutine
            }
            task.addOnSuccessListener { documentSnapshot ->
                val result =
                    parseList(documentSnapshot) ?: emptyList()
                cont.resume(result)
            }
                ?.addOnFailureListener {
                    logError(it)
                    cont.resume(emptyList())
                }
        }
    }

    /**
     * set without merge replaces the whole document with this single "list" field. When there is
     * no signed-in user the write is skipped.
     */
    fun saveItems(items: List<ListItem>) {
        val list = mutableListOf<FireStoreListItem>()
        items.forEach { item -> list.add(item.toFireStoreListItem()) }
        val dbList = mapOf("list" to list.toList())

        attachTaskListeners(getUserDocument()?.set(dbList))
    }
}
