/*
 * Acts as a flow builder block that emits one snapshot of the owner's stored categories.
 */
package app.popularitems

import app.popular.dto.CategoryNode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the categories currently stored in [PopularItemsViewModel.popularItemsDao].
 */
class CachedCategoriesFlow(private val owner: PopularItemsViewModel) : suspend (FlowCollector<List<CategoryNode>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CategoryNode>>) {
        // Each collection queries the DAO again; nothing is cached here.
        collector.emit(owner.popularItemsDao.getAllCategories())
    }
}
