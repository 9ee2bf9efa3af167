/*
 * Deletes the ticked items when invoked. After logging an analytics event and dismissing the
 * edit-list UI, it reads the checked items from the view model's current state. It then removes
 * them remotely when the user is signed in, or one at a time from the local database otherwise.
 */
package listactions

import app.analytics.shoppinglist.DeleteTickedEvent
import nz.co.ixletro.clickcollect.main.list.ListEffect
import nz.co.ixletro.clickcollect.main.list.ListViewModel
import app.popularitems.ListRepository
import app.util.launchIo
import firestore.removeListItems

class DeleteTickedConfirmFunction(private val receiver: ListViewModel) : () -> Unit {
    override fun invoke() {
        receiver.service.trackEvent(DeleteTickedEvent())
        receiver.dispatch(ListEffect.DismissEditList)

        // Read once here and used by whichever branch runs.
        val items = receiver.getState().checkedItems
        val listRepository = receiver.listRepository
        val useFirestore = ListRepository.isUserSignedIn
        if (useFirestore) {
            val shoppingListRepository = listRepository.fireStoreRepository
            launchIo { shoppingListRepository.removeListItems(items) }
        } else if (!useFirestore) {
            // Local deletion is keyed by the item's name, as ListRepository.deleteItem's.
            launchIo { items.forEach { listRepository.listDao.deleteById(it.name) } }
        }
    }
}
