/*
 * Keeps list items matched to store aisle locations and publishes each stage of that work through
 * itemsState. A sync starts from store subscriptions, from connectivity turning true (only the
 * UNSYNCED items of the repository's successful list), and from repository item changes while
 * connected. syncItems marks the items in progress and asks for their locations at the selected
 * store. It then replaces them with located copies marked SYNC_COMPLETE, or reverts them to
 * UNSYNCED on error. Every itemsState value is handed to StoreItemsAltLambda with the repository
 * in its own IO coroutine.
 */
package app.data2

import app.coroutines.collectFlow
import app.data.ListItemEntity
import app.data.toListItems
import app.popularitems.ListRepository
import app.popularitems.StoreItemsAltLambda
import app.session.CustomerSession
import app.state.Store2
import app.util.launchIo
import connectivity.NetworkStateLiveData
import flows.flowOnIo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.Aisle
import nz.co.ixletro.clickcollect.common.data.model.ItemLocationsResponse
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.UnlocatedItem
import nz.co.ixletro.clickcollect.common.data.model.requests.ItemLocationsRequest

class ItemSyncViewModel(
    myCountdownRepo: PickUpNotifier,
    localAppData: CustomerSession,
    listRepository: ListRepository,
    hasConnection: NetworkStateLiveData,
    val appStore: Store2
) {

    private val repo = myCountdownRepo
    private val localAppData = localAppData
    val listRepository = listRepository
    val connectivity = hasConnection

    private val itemsState = MutableStateFlow<List<ListItem>>(emptyList())
    val listItemsFlow = listRepository.itemsFlow

    init {
        appStore.subscribe {
            // A change of ExtractValueOrUnit's value syncs the repository's current successful list.
            select(ExtractValueOrUnit, ForwardListOnSuccess(this@ItemSyncViewModel))

            select(ExtractFlagOrFalse, ForwardListIfFlag(this@ItemSyncViewModel))
        }
        launchIo {

            // BooleanGate drops false values, so a sync runs only on emissions where the
            // connection state is true; if uiState holds no success, nothing happens.
            connectivity.state.collect(BooleanGate(object: FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    listRepository.uiState.value.onSuccess {
                        syncItems(filter { it.syncState == ListItem.SyncState.UNSYNCED })
                    }
                }
            }))
        }
        launchIo {
            itemsState.collect(object: FlowCollector<List<ListItem>> {
                override suspend fun emit(value: List<ListItem>) {
                    // A new coroutine for each value keeps this collector from waiting on storage;
                    // the StateFlow skips a value equal to the current one, so that value is not
                    // stored twice.
                    launchIo { StoreItemsAltLambda(value, listRepository) }
                }
            })
        }
        launchIo {

            // Entity changes reach syncItems only while connectivity.value is true; ListGate drops
            // changes that arrive offline.
            listItemsFlow.collect(ListGate(object: FlowCollector<List<ListItemEntity>> {
                override suspend fun emit(value: List<ListItemEntity>) {
                    syncItems(value.toListItems())
                }
            }, this@ItemSyncViewModel))
        }
    }

    fun syncItems(items: List<ListItem>) {
        val realItems = items.filter { it.name.isNotBlank()}
        // With nothing to look up, itemsState keeps its previous value.
        if (realItems.isEmpty()) {
            return
        }
        val syncing = realItems.map { it.copy(syncState = ListItem.SyncState.SYNC_IN_PROGRESS) }
        // Published before the request, so observers see in-progress items while it runs.
        itemsState.value = syncing

        val storeId: String? = localAppData.getSelectedStore()?.id
        // An item with a null or empty articleId is sent as UnlocatedItem(id, name), and one with
        // articleId "42" as UnlocatedItem(id, name, "42"); with no selected store, storeId is
        // null.
        val request = ItemLocationsRequest(
            storeId,
            syncing
                .filter { it.name.isNotBlank() }
                .map { item ->
                    item.articleId?.takeIf { id ->
                        id.isNotEmpty() }
                            ?.let { UnlocatedItem(item.id, item.name, it) }?: UnlocatedItem(item.id, item.name) })
        collectFlow<ItemLocationsResponse>(flow<ItemLocationsResponse> {
            emitItemLocations(repo, request)
        }.flowOnIo(),
            { locationResponse ->
                val updatedItems = locationResponse.locations.map { aisle ->
                    aisle.items.mapNotNull { aisleItem ->
                        realItems.find { original -> original.id == aisleItem.id }?.copy(
                            orderPriority = aisleItem.orderPriority,
                            aisles = listOf(Aisle(aisle.name, aisle.orderPriority)),
                            syncState = ListItem.SyncState.SYNC_COMPLETE
                        )
                    }
                }.flatten()
                itemsState.value = updatedItems
            },
            { error ->
                Logger2.log("Error syncing items: reverting to unsynced $error")
                Logger2.logError(error)
                // Each in-progress item is replaced by its original copy marked UNSYNCED, so no
                // item stays SYNC_IN_PROGRESS after a failure.
                syncing.mapNotNull { s ->
                    realItems.find { r ->
                        s.id == r.id }?.copy(
                    syncState = ListItem.SyncState.UNSYNCED) }.let { itemsState.value = it }
            })
    }
}
