package nz.co.ixletro.clickcollect.main.list

import app.data.toListItems
import app.state.Store2

class CheckedItemsUpdater(private val appStore: Store2, private val viewModel: ListViewModel): (Any) -> Unit {
    /**
     * Rereads local items from the app store, ignoring the selector value, and sends them
     * converted.
     */
    override fun invoke(it: Any) {
        val localListItems = appStore.getState().listState.localListItems
        viewModel.sendEvent(ListEffect.ListStateChanged(localListItems.toListItems()))
    }
}
