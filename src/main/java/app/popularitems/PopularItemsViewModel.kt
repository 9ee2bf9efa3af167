package app.popularitems

import app.data.DataVersionEntity
import app.data2.OperationResult
import app.listitem.dao.CategoryTreeWriter
import app.listitem.dao.ItemSink
import app.util.launchIo
import flows.collectWith
import flows.flowOnIo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import connectivity.NetworkStateLiveData
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.Category
import api.CountdownService
import retrofit2.HttpException

/**
 * Loads, caches, and exposes popular-item data as an [OperationResult] state flow.
 *
 * Responsibilities:
 * 1. Observe local categories and publish them as [OperationResult.Success] whenever they change.
 * 2. When a connection is available, compare the backend's popular-items version (via [CountdownService])
 *    with the stored one; offline, the version is treated as unchanged.
 * 3. If the version differs (or none is stored), fetch the full response. Otherwise load the stored
 *    categories once, unless a list is already published.
 * 4. Persist the new data (delete, then insert via [CategoryTreeWriter.insertCategoryTree]).
 * 5. Map any errors to [OperationResult]; treat 404 as "empty state".
 */
class PopularItemsViewModel(
    val countdownService: CountdownService,   // Network layer
    val popularItemsDao: CategoryTreeWriter,         // Local data source
    val versionsDao: ItemSink,     // Persists version info
    hasConnection: NetworkStateLiveData   // Connectivity check – true/false
) {

    /**
     * Mutable flow that holds the current state of the UI, updated after each step.
     * It is also exposed as [stateView].
     */
    val state = MutableStateFlow<OperationResult<List<Category>>>(OperationResult.Idle)
    /**
     * This is the same instance as state, not a read-only copy, so writes through either name
     * change the same value.
     */
    val stateView: MutableStateFlow<OperationResult<List<Category>>> = state

    init {
        // -----------------------------------------------------------------------------------------
        //  Step 1 —  Observe local categories. This gives us immediate UI updates from cache.
        // -----------------------------------------------------------------------------------------
        val categoryFlow = popularItemsDao.observeCategories().flowOnIo()
        // Every emission replaces the state with Success, including an empty list and any earlier
        // Failure, so rows written in step 3 show up here.
        CategoryListFlow(categoryFlow).collectWith(
            onEach = { list -> state.value = OperationResult.Success(list) },
            onFailure = ErrorReporter
        )

        // -----------------------------------------------------------------------------------------
        //  Step 2 —  Check connectivity. Offline, the version check is skipped and reports "unchanged".
        // -----------------------------------------------------------------------------------------
        val connection: Flow<Boolean> = hasConnection.takeIf { it.value == true }?.run {
            // Only attempt network work if we actually have a connection.
            flow(VersionCheckFlow2(this@PopularItemsViewModel))

        } ?: flowOf(false)

        // -----------------------------------------------------------------------------------------
        //  Step 3 —  Network + persistence chain.
        // -----------------------------------------------------------------------------------------
        PopularItemsFlow(connection.flowOnIo(), this@PopularItemsViewModel).flowOnIo().collectWith(
            onEach = { response ->
                response?.let {
                    // The categories are read before launching, so the IO block only uses this one
                    // response.
                    val categories = it.categories
                    // The writes run in a separate IO launch, so collection goes on without
                    // waiting for them to finish.
                    launchIo {
                        // Items, then subcategories, then categories are cleared before the tree
                        // is inserted, so the insert starts from empty tables.
                        popularItemsDao.deleteAllItems()
                        popularItemsDao.deleteAllSubCategories()
                        popularItemsDao.deleteAllCategories()
                        popularItemsDao.insertCategoryTree(categories)
                        // The version is saved last, so a failed write is fetched again next time.
                        versionsDao.save(DataVersionEntity("popularItems", it.version))
                    }
                }
            },
            onFailure = {
                // Decide UI state based on error type.
                state.value = when (it) {
                    is HttpException -> if (it.code() == 404) OperationResult.Empty else OperationResult.Failure(it)
                    else -> OperationResult.Failure(it)
                }
            }
        )
    }

    /**
     * Error handler for the local category observer; it logs the throwable and leaves the state
     * flow as it was.
     */
    object ErrorReporter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.logError(error)
            OperationResult.Failure(error)
        }
    }
}
