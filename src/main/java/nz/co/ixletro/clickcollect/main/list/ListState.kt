package nz.co.ixletro.clickcollect.main.list

import base.Data
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.Store

/**
 * A sealed class that represents the different states of the user interface related to the list that
 * the view can have.  It allows the view to operate in a reactive capacity.
 */
sealed class ListState : Data {
    /**
     * Sent when the store changes, with the rows and text to show for the new store.
     */
    data class StoreChanged(
        val sortedItems: List<ListRow>,
        val store: Store,
        val selectedStoreText: String,
        val selectedStoreSupportCopyVisibility: Int,
        val selectedStoreSupportCopyNotVisibility: Int
    ) : ListState()


    /**
     * The counts are passed in rather than derived here, so callers must keep them consistent with
     * allItems and checkedItems.
     */
    data class ListStateChanged(
        val sortedItems: List<ListRow>,
        val allItems: List<ListItem>,
        val checkedItems: List<ListItem>,
        val currentCount: Int,
        val numCheckedItems: Int,
        val emptyStateVisibility: Int
    ) : ListState()
}
