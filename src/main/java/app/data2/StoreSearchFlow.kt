/*
 * Runs one store search as a flow handed to collectFlow, writing Loading, then Success, Empty or
 * Failure into the search view model's mutable state. The Job from collectFlow is returned, so
 * SearchViewModel can cancel it when a new search starts.
 */
package app.data2

import app.coroutines.collectFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import nz.co.ixletro.clickcollect.common.data.model.Store
import retrofit2.HttpException

class StoreSearchFlow(
    private val viewModel: SearchViewModel,
    private val store: Store,
    private val query: String
) {

    fun start(): Job =
        collectFlow(
            flow {
                // The flow emits exactly once, with the service response for this store id and
                // query and the third argument fixed to true.
                emit(
                    viewModel.coroutineMobileService.searchStores(
                        store.id,
                        query,
                        true
                    )
                )
            }.onStart { viewModel.mutableState.value = OperationResult.Loading },
            mapper = { response ->
                viewModel.mutableState.value = OperationResult.Success(response)
            },
            onError = { throwable ->
                // A 404 from the search means no matching results rather than a failure
                viewModel.mutableState.value = when (throwable) {
                    is HttpException -> {
                        // Only code 404 becomes Empty, so a 500, for example, turns into Failure
                        // carrying the HttpException.
                        if (throwable.code() == 404) OperationResult.Empty
                        else OperationResult.Failure(throwable)
                    }
                    else -> OperationResult.Failure(throwable)
                }
            }
        )
}
