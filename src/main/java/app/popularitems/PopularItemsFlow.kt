package app.popularitems

import app.coroutines.FlowCollectors
import app.coroutines.FlowCollectors.collectSafely
import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.PopularItemsResponse

/**
 * Maps each "version changed" flag to a freshly fetched [PopularItemsResponse], or to null when the
 * version is unchanged (then the stored categories are loaded, unless a list is already published).
 */
class PopularItemsFlow(
    private val upstream: cc.Flow<Boolean>,
    private val owner: PopularItemsViewModel
) : cc.Flow<PopularItemsResponse?> {

    override suspend fun collect(collector: cc.FlowCollector<PopularItemsResponse?>) {
        upstream.collect(object : cc.FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val response = if (!value) {
                    // If a list is already published, for example by the local observer, it is
                    // kept and the stored categories are not read again.
                    if (owner.state.value !is OperationResult.Success<*>) {
                        // OnStartFlow runs MarkDoneLambda first, setting Loading, and then emits
                        // the stored snapshot.
                        val storedCategories = FlowCollectors.wrap(
                            cc.OnStartFlow(MarkDoneLambda(owner), cc.FlowProducer(CachedCategoriesFlow(owner)))
                        )
                        CategoryListFlow(storedCategories).collectSafely(PublishListState(owner), ErrorLogger2)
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
