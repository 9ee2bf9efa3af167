/*
 * Adapts an upstream of category-node lists into category lists, converting each emission as it
 * arrives.
 */
package app.popularitems

import app.popular.dto.CategoryNode
import app.popular.dto.toCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.model.Category

/**
 * Maps a Flow<List<CategoryNode>> to a Flow<List<Category>>, dropping nodes without a category.
 */
class CategoryListFlow(private val upstream: Flow<List<CategoryNode>>) : Flow<List<Category>> {

    /**
     * Each collect subscribes to the upstream again; nothing is buffered between collections.
     */
    override suspend fun collect(collector: FlowCollector<List<Category>>) {
        upstream.collect(object : FlowCollector<List<CategoryNode>> {
            override suspend fun emit(value: List<CategoryNode>) {
                // Null conversions are dropped, so three nodes with one null give two categories.
                val categories = value.mapNotNull { it.toCategory() }
                collector.emit(categories)
            }
        })
    }
}
