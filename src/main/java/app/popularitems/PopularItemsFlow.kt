package app.popularitems

import app.data2.OperationResult
import flows.collectWith
import flows.flowOnIo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import nz.co.ixletro.clickcollect.common.data.model.PopularItemsResponse

/**
 * Maps each "version changed" flag to a freshly fetched [PopularItemsResponse], or to null when the
 * version is unchanged (then the stored categories are loaded, unless a list is already published).
 */
class PopularItemsFlow(
    private val upstream: Flow<Boolean>,
    private val owner: PopularItemsViewModel
) : Flow<PopularItemsResponse?> {

    override suspend fun collect(collector: FlowCollector<PopularItemsResponse?>) {
        upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val response = if (!value) {
                    // If a list is already published, for example by the local observer, it is
                    // kept and the stored categories are not read again.
                    if (owner.state.value !is OperationResult.Success<*>) {
                        // OnStartFlow runs MarkDoneLambda first, setting Loading, and then emits
                        // the stored snapshot.
                        val storedCategories = flow(CachedCategoriesFlow(owner)).onStart(MarkDoneLambda(owner)).flowOnIo()
                        CategoryListFlow(storedCategories).collectWith(PublishListState(owner), ErrorLogger2)
                    }
                    // An unchanged version emits null, so the ViewModel saves nothing.
                    null
                } else {
                    // Loading is set before the request; errors it throws reach the ViewModel's
                    // onError, where 404 becomes Empty.
                    owner.state.value = OperationResult.Loading
                    owner.countdownService.getPopularItems()
                }
                collector.emit(response)
            }
        })
    }
}
