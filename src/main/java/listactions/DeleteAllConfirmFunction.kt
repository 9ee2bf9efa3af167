/*
 * Clears the whole shopping list when invoked: it logs an analytics event, dismisses the edit-list
 * UI, then empties either the signed-in user's remote document or the local database table. The
 * branch is chosen by reading ListRepository.isUserSignedIn at the moment of the call.
 */
package listactions

import app.analytics.shoppinglist.DeleteAllEvent
import firestore.ShoppingListSyncBase
import nz.co.ixletro.clickcollect.main.list.ListEffect
import nz.co.ixletro.clickcollect.main.list.ListViewModel
import app.popularitems.ListRepository
import app.util.launchIo

class DeleteAllConfirmFunction(private val receiver: ListViewModel) : () -> Unit {
    override fun invoke() {
        receiver.service.trackEvent(DeleteAllEvent())
        receiver.dispatch(ListEffect.DismissEditList)

        val listRepository = receiver.listRepository
        val useFirestore = ListRepository.isUserSignedIn
        if (useFirestore) {
            // Overwrites the remote document with an empty list
            val emptyListData = mapOf("list" to emptyList<Any>())
            // A null document reference skips the set call, so attachTaskListeners receives null.
            val reference = listRepository.fireStoreRepository.getUserDocument()
            ShoppingListSyncBase.attachTaskListeners(reference?.set(emptyListData))
        } else if (!useFirestore) {
            // The local delete is wrapped in launchIo, unlike the remote set call above, which is
            // issued directly.
            launchIo { listRepository.listDao.deleteAll() }
        }
    }
}
