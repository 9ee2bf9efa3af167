/*
 * Copies the store's lastUpdated value into local app data, then either runs LoadListItems on a
 * fresh IO scope or merges the fireStore entities through MergeItemsLambda via launchIo.
 */
package nz.co.ixletro.clickcollect.main.list

import app.popularitems.LoadListItems
import app.popularitems.MergeItemsLambda
import app.state.Store2
import app.util.launchIo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListStateSyncHandler(private val appStore: Store2, private val viewModel: ListViewModel): (Any) -> Unit {

    override fun invoke(it: Any) {
        with(viewModel) {
            listRepository.localAppData.setLastUpdated(appStore.state.listState.lastUpdated)
            // A value of -1 means no recorded update; buildListItems also hides the synced-info
            // row on -1.
            if (appStore.state.listState.lastUpdated == -1L) {
                val scope = CoroutineScope(Dispatchers.IO)

                scope.launch(Dispatchers.IO) { LoadListItems(listRepository) }
            } else {
                launchIo { MergeItemsLambda(listRepository, appStore.state.listState.fireStoreListItemEntities) }
            }
        }
    }
}
