package app.popularitems

import app.popular.dto.CategoryNode

/**
 * Emits the categories currently stored in [PopularItemsViewModel.popularItemsDao].
 */
class CachedCategoriesFlow(private val owner: PopularItemsViewModel) : suspend (cc.FlowCollector<List<CategoryNode>>) -> Unit {
    override suspend fun invoke(collector: cc.FlowCollector<List<CategoryNode>>) {
        // Emits one snapshot and completes; later changes are not observed here.
        collector.emit(owner.popularItemsDao.getAllCategories())
    }
}
