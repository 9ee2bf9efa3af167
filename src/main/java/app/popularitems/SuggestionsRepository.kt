/*
 * Keeps a StateFlow of suggested list items that follows the locally stored suggestion categories
 * and refreshes them from the remote service when needed. All work starts in the constructor. One
 * collection publishes every change of the stored categories as Success. A second decides, through
 * VersionCheckFlow, whether to fetch from the service. When no fetch is needed and nothing has
 * succeeded yet, the stored categories are read once. A fetched response is passed to
 * SaveSuggestionsLambda inside launchIo. An HTTP 404 from the fetch becomes Empty, and other
 * failures become Failure.
 */
package app.popularitems

import app.data2.OperationResult
import app.listitem.dao.ItemSink
import app.listitem.dao.SuggestionDao
import app.popular.dto.ProductGroupList
import connectivity.NetworkStateLiveData
import app.util.launchIo
import flows.collectWith
import flows.flowOnIo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import api.CountdownService
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import retrofit2.HttpException

class SuggestionsRepository(
    internal val countdownService: CountdownService,
    internal val suggestionsDao: SuggestionDao,
    internal val versionsDao: ItemSink,
    hasConnection: NetworkStateLiveData,
) {

    /*************************** User facing states **************************************/
    private val uiState = MutableStateFlow<OperationResult<List<ListItem>>>(OperationResult.Idle)
    /**
     * Read-only view of uiState, starting as Idle before any work has finished.
     */
    val exposedState: StateFlow<OperationResult<List<ListItem>>> = uiState

    init {
        // Each emission of stored categories is flattened and published as Success, replacing any
        // Loading or Failure set by the refresh logic below.
        suggestionsDao.observeCategories()
            .map { toListItems(it) }
            .flowOnIo()
            .collectWith(
                onEach = { items ->
                    uiState.value = OperationResult.Success(items)
                },
                onFailure = { throwable ->
                    Logger2.logError(throwable)
                    uiState.value = OperationResult.Failure(throwable)
                }
            )

        // Emits whether the stored suggestions have to be fetched again
        val needsUpdate: Flow<Boolean> = if (hasConnection.value != true) {
            // Connectivity is read once, at construction; a null value counts as offline, and no
            // fetch happens then.
            flowOf(false)
        } else {
            // VersionCheckFlow gets the repository and this collector, and any Boolean emitted
            // through it decides whether to refresh.
            flow { VersionCheckFlow(this@SuggestionsRepository, this) }
        }

        needsUpdate.flowOnIo()
            .map { isOutdated ->
                if (!isOutdated) {
                    // Skips the one-off read when an earlier Success exists, such as one from the
                    // observer above.
                    if (uiState.value !is OperationResult.Success) {
                        flow { emit(suggestionsDao.getCategories()) }
                            .onStart { uiState.value = OperationResult.Loading }
                            .flowOnIo()
                            .map { toListItems(it) }
                            .collectWith(
                                onEach = { suggestions ->
                                    uiState.value = OperationResult.Success(suggestions)
                                },
                                onFailure = { throwable ->
                                    Logger2.logError(throwable)
                                    uiState.value = OperationResult.Failure(throwable)
                                }
                            )
                    }
                    // null means nothing was fetched, so the collector below ignores this
                    // emission.
                    null
                } else {
                    uiState.value = OperationResult.Loading
                    // Loading is set before the request; an exception thrown by the call ends in
                    // onFailure below.
                    countdownService.getSuggestions()
                }
            }
            .flowOnIo()
            .collectWith(
                onEach = { response ->
                    if (response != null) {
                        launchIo {
                            SaveSuggestionsLambda(response, this@SuggestionsRepository)
                        }
                    }
                },
                onFailure = { throwable ->
                    when (throwable) {
                        is HttpException -> {
                            // A 404 response is reported as empty suggestions
                            if (throwable.code() == 404) {
                                uiState.value = OperationResult.Empty
                            } else {
                                // Any other status code, such as 500, is reported as Failure
                                // carrying the HttpException.
                                uiState.value = OperationResult.Failure(throwable)
                            }
                        }
                        else -> {
                            uiState.value = OperationResult.Failure(throwable)
                        }
                    }
                }
            )
    }

    /**
     * Flattens lists into groups into products, keeping only each product's name and
     * orderPriority; a null groups or products list is skipped, so it adds nothing to the result.
     */
    private fun toListItems(productGroupLists: List<ProductGroupList>): List<ListItem> =
        productGroupLists.mapNotNull { groupList ->
            groupList.groups?.mapNotNull { group ->
                group.products?.map { item ->
                    ListItem(
                        name = item.itemName,
                        orderPriority = item.orderPriority,
                    )
                }
            }?.flatten()
        }.flatten()
}
