/*
 * Drives the shopping list screen. On creation it starts LoadListItems on IO and registers three
 * selectors on the app store, whose handlers feed effects back through dispatch. handleEvent turns
 * RefreshList and ListStateChanged effects into ListState emissions, and reduce copies each one
 * into the single ListViewState that getState returns. Both emit paths rebuild the rows with
 * buildListItems, which groups items by aisle and adds store and sync rows. User actions either
 * write to listRepository or dispatch UI effects.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import app.analytics.pages.CompleteListAnalytics
import app.analytics.pages.ListsAnalytics
import app.analytics.shoppinglist.CompleteListEvent
import app.raldelio.SwitchGate
import app.popularitems.ListRepository
import app.popularitems.LoadListItems
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import app.state.selectors
import auth.session2.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listactions.EditListUrlBuilder
import listactions.ItemLowerNameSelector
import listactions.ItemNameComparator
import listactions.ItemPrioritySelector
import androidx.lifecycle.liveData
import nz.co.ixletro.clickcollect.common.data.model.Aisle
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItemHeader
import nz.co.ixletro.clickcollect.common.data.model.ListItemSyncedAt
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.main.list.ListEffect.RefreshList
import nz.co.ixletro.clickcollect.main.list.ListEffect.ShowEdrShopComplete
import nz.co.ixletro.clickcollect.main.list.ListRow.ListRowFooter
import nz.co.ixletro.clickcollect.main.list.ListRow.Header as ListRowHeader
import nz.co.ixletro.clickcollect.main.list.ListRow.Item as ListRowItem
import nz.co.ixletro.clickcollect.main.list.ListRow.ListRowSpacer
import nz.co.ixletro.clickcollect.main.list.ListRow.LastSyncedInfoItem as ListRowSyncedInfo
import nz.co.ixletro.clickcollect.main.list.ListState.StoreChanged
import base.EventDispatcher
import base.ViewState

class ListViewModel(
        val listRepository: ListRepository,
        val localAppData: CustomerSession,
        val config: RefurbishedStoresProvider,
        private val loginProvider: AuthSession,
        val listShopUrlBuilder: EditListUrlBuilder,
        private val raldeLioManager: SwitchGate,
        private val edrRepository: EdrRepository,
        appStore: Store2
) : EventDispatcher<ListEffect, ListState>(
        appStore
) {

    /**
     * One mutable view state is reused for every reduction, and the emit helpers read values left
     * in it by earlier reduce calls.
     */
    private val viewState = ListViewState()
    override fun getState() = viewState

    /**
     * LoadListItems runs on IO inside viewModelScope, so it is tied to this view model's lifetime;
     * the selectors are registered without waiting for it.
     */
    init {
        viewModelScope.launch {
            launch(Dispatchers.IO) { LoadListItems(listRepository) }
        }
        // Each select pairs a selector with a handler. The handlers here ignore the value they
        // receive and read appStore themselves.
        appStore.selectors {
            select(StoreSelector.STORE_SELECTOR, RefreshEventHandler(this@ListViewModel))
            select(ListStateSelector.LIST_STATE_SELECTOR, ListStateSyncHandler(appStore, this@ListViewModel))
            select(ListLoadingSelector.LIST_LOADING_SELECTOR, CheckedItemsUpdater(appStore, this@ListViewModel))
        }
    }

    /**
     * Only RefreshList and ListStateChanged produce states. Any other effect emits nothing.
     */
    override fun handleEvent(event: ListEffect): LiveData<ListState> = liveData {
        when (event) {
            is RefreshList -> emitStoreState()
            is ListEffect.ListStateChanged -> emitListState(event.items)
            else -> {}
        }
    }

    /**
     * Each state kind passes its own subset of fields with a State tag, and the same viewState
     * object is returned each time.
     */
    override fun reduce(data: ListState): ViewState {
        when (data) {
            is ListState.ListStateChanged ->
                viewState.update(ListViewState.State.LIST_STATE_CHANGED, sortedItems = data.sortedItems,
                        allItems = data.allItems, checkedItems = data.checkedItems, currentCount = data.currentCount,
                        numCheckedItems = data.numCheckedItems, emptyStateVisibility = data.emptyStateVisibility)
            is ListState.StoreChanged ->
                viewState.update(ListViewState.State.STORE_CHANGED, sortedItems = data.sortedItems, store = data.store,
                        selectedStoreText = data.selectedStoreText,
                        selectedStoreSupportCopyVisibility = data.selectedStoreSupportCopyVisibility,
                        selectedStoreSupportCopyNotVisibility = data.selectedStoreSupportCopyNotVisibility)
        }
        return viewState
    }

    private suspend fun LiveDataScope<ListState>.emitListState(items: List<ListItem>) {
        // This is the checked count from the previous reduce, compared with the new count to spot
        // the final tick.
        val currentCount = viewState.numCheckedItems
        val checkedItems = items.count { it.isChecked }
        // This fires only when exactly one more item is checked and every item is now checked,
        // e.g. 4 of 5 before and 5 of 5 now. An empty list gives 0 of 0, which would need a
        // previous count of -1.
        if (currentCount == checkedItems - 1 && items.size == checkedItems) {
            service.trackEvent(CompleteListEvent())
            val edrCardUi = edrRepository.getCachedStatus()
            post(ShowEdrShopComplete(edrCardUi))
            service.trackScreen(CompleteListAnalytics())
        }
        val allItems = items
        val checkedItemsCount = items.count { it.isChecked }
        var emptyStateVisibility = View.GONE
        if (items.isEmpty()) {
            emptyStateVisibility = View.VISIBLE
        }
        // The arguments are the rows, all items, checked items, total count, checked count and
        // empty-state visibility. The rows use the store kept in viewState, not the current
        // selection.
        emit(ListState.ListStateChanged(buildListItems(items, viewState.store), allItems, items.filter { it.isChecked }, allItems.size, checkedItemsCount, emptyStateVisibility))
        // A StoreChanged follows, so the rows and store fields are rebuilt against the currently
        // selected store.
        emitStoreState()
    }

    private suspend fun LiveDataScope<ListState>.emitStoreState() {
        // A default Store is used when none is selected.
        val currentStore = appStore.state.customerState.selectedStore ?: Store()
        val listItems = buildListItems(viewState.allItems, currentStore)
        val storeName =  currentStore.name
        // The two visibilities are always opposites, both decided by whether the store name is
        // empty.
        emit(StoreChanged(listItems,
                currentStore,
                storeName,
                if (storeName.isEmpty()) View.VISIBLE else View.GONE,
                if (storeName.isEmpty()) View.GONE else View.VISIBLE))
    }

    /**
     * The rows come out in this order: an optional leading footer or spacer, the uncategorised
     * group, the other aisles in sorted key order, and the checked group. Each group starts with a
     * header row, and an optional synced-info row comes last.
     */
    private fun buildListItems(items: List<ListItem>, currentStore: Store?): ArrayList<ListRow> {
        val checkedItems = items.filter { it.isChecked }
        // All checked items go under one CHECKED_ITEMS key, sorted by ItemNameComparator. With no
        // checked items the map is empty, so no header is added.
        val checked = checkedItems.groupBy{ Aisle.CHECKED_ITEMS }.map { (key, value) -> key to value.sortedWith(ItemNameComparator()) }.toMap()

        val uncheckedItems = items.filterNot { it.isChecked }
        // Unchecked items are keyed by their first aisle, so each one needs at least one aisle
        // because first() throws on an empty list. toSortedMap orders the keys by Aisle's natural
        // ordering.
        val unchecked = (uncheckedItems
                .groupBy { item -> item.aisles.first() }).toSortedMap()

        // The uncategorised group is matched by aisle name rather than by the Aisle instance.
        val uncategorisedItems = unchecked.asSequence().firstOrNull { it.key.name == Aisle.UNCATEGORISED.name }
        val uncategorised: Map<Aisle, List<ListItem>> =
                if (uncategorisedItems != null) { mapOf(uncategorisedItems.key to uncategorisedItems.value.sortedWith(ItemNameComparator())) }
                else { emptyMap() }

        // The remaining aisles sort items by ItemPrioritySelector, then by ItemLowerNameSelector,
        // unlike the name-only sort used for the uncategorised and checked groups.
        val others = unchecked.asSequence()
                .filter { it.key.name != Aisle.UNCATEGORISED.name }
                .map { (key, value) -> key to value.sortedWith(
                        compareBy<ListItem>(ItemPrioritySelector, ItemLowerNameSelector) // sort by priority, then by name
                ) }
                .toMap()

        // Map addition keeps insertion order, so the groups appear uncategorised first, then the
        // others, then checked.
        val listsComposition = (uncategorised + others + checked)

        val result = ArrayList<ListRow>()

        listsComposition.forEach {
            // A header is flagged uncategorised by name and saved only for the checked-items
            // group.
            val isUnCategorised = it.key.name == Aisle.UNCATEGORISED.name
            val isSaved = it.key == Aisle.CHECKED_ITEMS
            result.add(ListRowHeader(
                    ListItemHeader(it.key.name, it.key.name, isUnCategorised, isSaved)
            ))
            result.addAll(it.value.map(::ListRowItem))
        }

        // The !! relies on this name check, which is false whenever currentStore is null. A named
        // store under refurbishment gets a leading footer, while no store or an empty name gets a
        // leading spacer.
        if (!currentStore?.name.isNullOrEmpty()) {
            if (config.isUnderRefurbishment(currentStore!!.id)) {
                result.add(0, ListRowFooter)
            }
        } else {
            result.add(0, ListRowSpacer)
        }

        // The synced row needs a logged-in user and a stored update time other than -1.
        val lastUpdated = localAppData.getLastUpdated()
        if (loginProvider.isLoggedIn() && lastUpdated != -1L) {
            // The enabled flag comes from the previous checked count in viewState, not from the
            // items passed in.
            val isEnabled = viewState.numCheckedItems > 0
            val timeStamp = ListItemSyncedAt(lastUpdated, isEnabled)
            result.add(ListRowSyncedInfo(timeStamp))
        }

        return result
    }

    override fun getNavigationTarget() = ListsAnalytics()

    fun uncategorisedItemHelpClicked() = dispatch(ListEffect.ShowUncategorisedHelp)

    /**
     * Saves the item with its new ticked state; the list state follows from the repository.
     */
    fun itemChecked(item: ListItem, isChecked: Boolean) =
        listRepository.updateItem(item.copy(isChecked = isChecked))

    fun editItemClicked(item: ListItem) = dispatch(ListEffect.ShowEditBottomSheet(item))

    fun removeItemClicked(item: ListItem) = listRepository.deleteItem(item.name)

    fun offlineClicked() = dispatch(ListEffect.ShowOfflineHelp)

    fun locateItemClicked(item: ListItem) = dispatch(ListEffect.GoToLocateItem(item))

    /**
     * A missing email becomes an empty string, and the time is the locally stored lastUpdated
     * value.
     */
    fun showSyncedInfoDialog() = dispatch(
        ListEffect.ShowSyncedAtBottomSheet(loginProvider.getUserEmail().orEmpty(), localAppData.getLastUpdated())
    )

    fun untickAllClicked() = dispatch(ListEffect.EditListUntick)

    fun deleteTickedClicked() = dispatch(ListEffect.EditListDeleteTicked)

    fun deleteAllClicked() = dispatch(ListEffect.EditListDeleteAll)
}
