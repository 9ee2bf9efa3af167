/*
 * Reacts to any change by turning the store's local list entities into list items and dispatching
 * them as ListStateChanged.
 */
package nz.co.ixletro.clickcollect.main.list

import app.data.toListItems
import app.state.Store2

class CheckedItemsUpdater(private val appStore: Store2, private val viewModel: ListViewModel): (Any) -> Unit {
    override fun invoke(it: Any) {
        val localListItems = appStore.state.listState.localListItemEntities
        viewModel.dispatch(ListEffect.ListStateChanged(localListItems.toListItems()))
    }
}
