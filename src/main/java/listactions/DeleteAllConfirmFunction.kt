package listactions

import app.analytics.shoppinglist.DeleteAllEvent
import firestore.ShoppingListSyncBase
import nz.co.ixletro.clickcollect.main.list.ListEffect
import nz.co.ixletro.clickcollect.main.list.ListViewModel
import app.popularitems.ListRepository
import app.util.launchIo

class DeleteAllConfirmFunction(private val receiver: ListViewModel) : () -> Unit {
    override fun invoke() {
        receiver.analytics.post(DeleteAllEvent())
        receiver.dispatch(ListEffect.DismissDialog)

        val listRepository = receiver.listRepository
        val useFirestore = ListRepository.useFirestore()
        if (useFirestore) {
            // Overwrites the remote document with an empty list
            val emptyListData = mapOf("list" to emptyList<Any>())
            // A null document reference skips the set call, so handleTask receives null.
            val reference = listRepository.firestoreRepository.documentReference()
            ShoppingListSyncBase.handleTask(reference?.set(emptyListData))
        } else if (!useFirestore) {
            // Local lists are cleared through deleteAll rather than by writing an empty list as
            // the remote path does.
            launchIo { listRepository.deleteAll() }
        }
    }
}
