/*
 * Holds the list screen's mutable display state, which covers the store, the sorted rows, all and
 * checked items, counts and visibility values, plus a State tag naming what last changed. Callers
 * change it through update, which always sets the tag and overwrites only the fields passed as
 * non-null.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.View
import base.ViewState
import app.shop.util.AppUtils
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.Store

data class ListViewState(
    var state: State = State.UNDEFINED,
    val sortedItems: MutableList<ListRow> = mutableListOf(),
    var store: Store? = null,
    var checkedIndex: Int = 0,
    var selectedStoreText: String = "",
    var selectedStoreSupportCopyVisibility: Int = 0,
    var selectedStoreSupportCopyNotVisibility: Int = 0,
    val allItems: MutableList<ListItem> = mutableListOf(),
    val checkedItems: MutableList<ListItem> = mutableListOf(),
    var currentCount: Int = 0,
    var numCheckedItems: Int = 0,
    var emptyStateVisibility: Int = 0
) : ViewState {

    /**
     * A null argument leaves its field as it is, so update cannot clear store or set any field
     * back to null. The three list fields are val, so they keep their instances and new contents
     * go through AppUtils.replaceContents. checkedIndex is never changed here.
     */
    fun update(
        newState: ListViewState.State,
        sortedItems: List<ListRow>? = null,
        store: Store? = null,
        selectedStoreText: String? = null,
        selectedStoreSupportCopyVisibility: Int? = null,
        selectedStoreSupportCopyNotVisibility: Int? = null,
        allItems: List<ListItem>? = null,
        checkedItems: List<ListItem>? = null,
        currentCount: Int? = null,
        numCheckedItems: Int? = null,
        emptyStateVisibility: Int? = null
    ) {
        // The tag is set on every call, even when nothing else is passed; for example,
        // update(CHECKED_CHANGED) changes only state.
        this.state = newState
        sortedItems?.let { AppUtils.replaceContents(this.sortedItems, sortedItems) }
        store?.let { this.store = store }
        selectedStoreText?.let { this.selectedStoreText = selectedStoreText }
        selectedStoreSupportCopyVisibility?.let { this.selectedStoreSupportCopyVisibility = selectedStoreSupportCopyVisibility }
        selectedStoreSupportCopyNotVisibility?.let { this.selectedStoreSupportCopyNotVisibility = selectedStoreSupportCopyNotVisibility }
        allItems?.let { AppUtils.replaceContents(this.allItems, allItems) }
        checkedItems?.let { AppUtils.replaceContents(this.checkedItems, checkedItems) }
        currentCount?.let { this.currentCount = currentCount }
        numCheckedItems?.let { this.numCheckedItems = numCheckedItems }
        emptyStateVisibility?.let { this.emptyStateVisibility = emptyStateVisibility }
    }

    /**
     * The ticked count and its divider show once at least one item is ticked.
     */
    val checkedCountVisibility: Int
        get() = if (numCheckedItems > 0) View.VISIBLE else View.GONE

    /*
        State is what represents the type of the current state
     */
    enum class State {
        /**
         * UNDEFINED is the default until the first update call sets another tag.
         */
        UNDEFINED,
        LIST_STATE_CHANGED,
        CHECKED_CHANGED,
        STORE_CHANGED
    }
}
