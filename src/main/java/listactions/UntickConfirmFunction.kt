/*
 * Unticks every item when invoked. After logging an analytics event, it clears the ticks either in
 * the remote store or in the local repository, depending on whether the user is signed in.
 */
package listactions

import app.analytics.shoppinglist.UntickAllEvent
import firestore.ShoppingListRepository
import nz.co.ixletro.clickcollect.main.list.ListViewModel
import app.popularitems.ListRepository
import app.util.launchIo

class UntickConfirmFunction(private val receiver: ListViewModel) : () -> Unit {
    override fun invoke() {
        receiver.service.trackEvent(UntickAllEvent())

        // Firestore-backed lists are updated remotely, otherwise the local list is updated
        val listRepository = receiver.listRepository
        val useFirestore = ListRepository.isUserSignedIn
        if (useFirestore) {
            // If the remote repository is not a ShoppingListRepository, the safe cast yields null
            // and nothing is unticked.
            val shoppingListRepository = listRepository.fireStoreRepository as? ShoppingListRepository
            if (shoppingListRepository != null) {
                launchIo { shoppingListRepository.untickAll() }
            }
        } else if (!useFirestore) {
            launchIo { listRepository.untickAll() }
        }
    }
}
