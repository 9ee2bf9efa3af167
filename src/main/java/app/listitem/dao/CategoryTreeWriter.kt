/*
 * Abstract writer for a three-level category tree, whose subclasses supply the reads, inserts and
 * deletes. insertCategoryTree flattens the model in three passes: categories, then subcategories,
 * then items. Each level is inserted as one batch, and its returned ids become the parent ids of
 * the next level.
 */
package app.listitem.dao

import app.data.ArticleEntity
import app.data.CategoryEntity
import app.data.SubCategoryEntity
import app.popular.dto.CategoryNode
import kotlinx.coroutines.flow.Flow
import nz.co.ixletro.clickcollect.common.data.model.Category
import nz.co.ixletro.clickcollect.common.data.model.Item
import nz.co.ixletro.clickcollect.common.data.model.SubCategory

public abstract class CategoryTreeWriter {
    public abstract fun getAllCategories(): ArrayList<CategoryNode>

    public abstract fun observeCategories(): Flow<List<CategoryNode>>

    public abstract fun insertCategories(categories: ArrayList<CategoryEntity>): ArrayList<Long>

    public abstract fun insertSubCategories(subCategories: List<SubCategoryEntity>): ArrayList<Long>

    public abstract fun insertItems(items: List<ArticleEntity>): ArrayList<Long>

    public abstract fun deleteAllCategories()

    public abstract fun deleteAllSubCategories()

    public abstract fun deleteAllItems()

    public fun insertCategoryTree(categories: List<Category>) {
        // Flattened in the same category-then-subcategory order as subCategoryEntities below, so
        // index i in both lists names the same subcategory.
        val allSubCategories: List<SubCategory> = categories.map(Category::subCategories).flatten()
        val categoryEntities: ArrayList<CategoryEntity> = categories.mapTo(ArrayList<CategoryEntity>(categories.size)) { category ->
            CategoryEntity(categoryName = category.categoryName, position = category.categoryOrder)
        }
        val categoryIds: ArrayList<Long> = insertCategories(categoryEntities)
        // Returned ids follow the insert order, so each parent's id is found by the parent's index.
        val subCategoryEntities: List<SubCategoryEntity> = categories.mapIndexed { categoryIndex: Int, category: Category ->
            category.subCategories.map { subCategory: SubCategory ->
                SubCategoryEntity(categoryId = categoryIds[categoryIndex],
                        subCategoryName = subCategory.subCategoryName)
            }
        }.flatten()
        val subCategoryIds: ArrayList<Long> = insertSubCategories(subCategoryEntities)
        // Example: categories A(a1, a2) and B(b1) with category ids [10, 11] give subcategory rows
        // a1 to 10, a2 to 10 and b1 to 11. If those return [20, 21, 22], items of a2 get
        // categoryId 21, which is the subcategory id, not the category's.
        val itemEntities: List<ArticleEntity> = allSubCategories.mapIndexed { subCategoryIndex: Int, subCategory: SubCategory ->
            subCategory.items.map { item: Item ->
                ArticleEntity(orderPriority = item.frequencyScore, aisleNumber = item.sortOrder,
                        categoryId = subCategoryIds[subCategoryIndex], itemName = item.itemName)
            }
        }.flatten()
        insertItems(itemEntities)
    }
}
