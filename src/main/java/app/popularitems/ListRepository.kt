/*
 * Routes shopping-list reads and writes per call, using isUserSignedIn: to the remote
 * shopping-list repository when a Firebase user is signed in, otherwise to the local list DAO.
 * Construction does two things. It launches an updateSyncState call with the UNSYNCED and
 * SYNC_IN_PROGRESS state names. It also starts collecting every local entity, and each emitted
 * list goes to the app store, into uiState as Success, and into a boost-selection map. uiState
 * starts Idle and becomes Loading when that collection starts. itemsFlow separately exposes the
 * DAO's unsynced items, skipping repeated and empty lists.
 */
package app.popularitems

import app.coroutines.collectFlow
import app.data.ListItemEntity
import app.data.toEntity
import app.data.toListItem
import app.data.toListItems
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.listitem.dao.ListItemDao
import app.session.CustomerSession
import app.state.Store2
import app.util.runCatchingSuspend
import app.util.launchIo
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import firestore.addListItems
import firestore.DeleteListItemLambda
import firestore.updateListItem
import firestore.ShoppingListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.filterInvalidEntities
import nz.co.ixletro.clickcollect.common.data.model.isValid

class ListRepository(
    val listDao: ListItemDao,
    private val appStore: Store2,
    val fireStoreRepository: ShoppingListRepository,
    val localAppData: CustomerSession
) {

    /**
     * Backing state: Idle until the init collection starts, then Loading, then Success with each
     * local snapshot.
     */
    private val _uiState = MutableStateFlow<OperationResult<List<ListItem>>>(OperationResult.Idle)
    /**
     * Same MutableStateFlow instance as the backing field, so callers can also write to it.
     */
    val uiState: MutableStateFlow<OperationResult<List<ListItem>>> = _uiState
    /**
     * distinctUntilChanged drops repeats of an equal list before NonEmptyItemsFlow drops empty
     * ones, so after [a] an emission of [] never reaches collectors.
     */
    val itemsFlow: NonEmptyItemsFlow = NonEmptyItemsFlow(
        listDao.observeUnsynced().distinctUntilChanged()
    )

    init {
        launchIo {
            listDao.updateSyncState(
                ListItem.SyncState.UNSYNCED.toString(),
                ListItem.SyncState.SYNC_IN_PROGRESS.toString()
            )
        }
        val allItems = listDao.observeAll()
        // onStart runs before the first list arrives, so uiState reads Loading until the DAO's
        // first emission.
        val setLoading: suspend FlowCollector<List<ListItemEntity>>.() -> Unit = {
            _uiState.value = OperationResult.Loading
        }
        collectFlow(
            allItems.onStart(setLoading),
            { entities: List<ListItemEntity> ->
                appStore.dispatch(ClickCollectAction.OnReceiveListFromLocal(entities))
                // Every entity name maps to true, and duplicate names collapse to one key: [milk,
                // milk, eggs] gives {milk=true, eggs=true}.
                val boostSelections = entities.map { entity ->
                    entity.name to true
                }.toMap()
                // The store receives the raw entities before uiState changes, and the boost
                // selections are dispatched last.
                _uiState.value = OperationResult.Success(entities.toListItems())
                appStore.dispatch(
                    ClickCollectAction.EdrBoostSelectionsUpdated(boostSelections)
                )
            },
            ErrorLogger
        )
    }

    fun saveItems(items: List<ListItem>) {
        // Read once so both branches see the same answer within this call.
        val isSignedIn = isUserSignedIn
        // When signed in, invalid items are removed with filterInvalidEntities before the remote
        // add. When signed out, the full list goes to SyncItemsTask, which only removes blank
        // entities.
        if (isSignedIn) {
            val filteredItems = items.filterInvalidEntities()
            launchIo { fireStoreRepository.addListItems(filteredItems) }
        } else if (!isSignedIn) {
            launchIo(SyncItemsTask(items, this))
        }
    }

    fun addNewItem(name: String, categoryName: String?) {
        // The name is trimmed, a null category gives an empty category list, and the entity round
        // trip makes the item take the shape that the entity mapping produces.
        val listItem = ListItem(
            name = name.trim(),
            categories = listOfNotNull(categoryName)
        ).toEntity().toListItem()
        // Invalid items are dropped silently; nothing is saved or reported.
        if (listItem.isValid()) {
            saveItems(listOf(listItem))
        }
    }

    suspend fun getItems(): List<ListItemEntity> {
        // When signed in, remote items are fetched and each is converted to an entity. When signed
        // out, all local entities are read through runCatchingSuspend on an IO-dispatched scope.
        return if (isUserSignedIn) {
            fireStoreRepository.fetchItems().map {
                it.toEntity()
            }
        } else {
            runCatchingSuspend(CoroutineScope(Dispatchers.IO)) { listDao.getAll() }
        }
    }

    fun updateItem(item: ListItem) {
        val isSignedIn = isUserSignedIn
        if (isSignedIn) {
            if (isUserSignedIn) {
                launchIo { fireStoreRepository.updateListItem(item) }
            }
        } else if (!isSignedIn) {
            launchIo { AddItemLambda(this, item) }
        }
    }

    /**
     * Items are identified by name on both paths: DeleteListItemLambda remotely, DeleteByIdLambda
     * locally.
     */
    fun deleteItem(itemName: String) {
        val isSignedIn = isUserSignedIn
        if (isSignedIn) {
            (fireStoreRepository as? ShoppingListRepository)?.let { repo ->
                launchIo { DeleteListItemLambda(repo, itemName)() }
            }
        } else if (!isSignedIn) {
            launchIo { DeleteByIdLambda(this, itemName) }
        }
    }

    /** Empties the local (signed-out) list. */
    fun deleteAll() = listDao.deleteAll()

    /** Unticks every ticked item of the local (signed-out) list. */
    fun untickAll() = listDao.getAll().filter { it.isChecked }.forEach { listDao.updateChecked(it.id, false) }

    /**
     * Forwards each upstream list unchanged unless it is empty; empty lists are dropped rather
     * than replaced, so collectors keep the last non-empty list they received.
     */
    class NonEmptyItemsFlow(private val upstream: Flow<List<ListItemEntity>>) : Flow<List<ListItemEntity>> {
        class Collector(private val collector: FlowCollector<List<ListItemEntity>>) : FlowCollector<List<ListItemEntity>> {
            override suspend fun emit(value: List<ListItemEntity>) {
                if (value.isNotEmpty()) {
                    collector.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<List<ListItemEntity>>) {
            upstream.collect(Collector(collector))
        }
    }

    /**
     * Error callback for the init collection; hands each throwable to Logger2.logError.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.logError(error)
        }
    }

    companion object {
        /**
         * Evaluated on every read, so each call reflects the current Firebase user; a non-null
         * currentUser counts as signed in.
         */
        val isUserSignedIn: Boolean
            get() {
                return Firebase.auth.currentUser != null
            }
    }
}
