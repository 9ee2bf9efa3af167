/*
 * Stores a category tree as rows in three tables and reads it back. saveCategories flattens the
 * tree in one transaction, reading back generated ids to link children to their parents. The
 * queries read categories, and the delete methods each clear one table. SuggestionDaoImpl
 * implements the abstract members.
 */
package app.listitem.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.ArticleRecord
import app.data.CategorySummary
import app.data.SubCategorySummary
import app.popular.dto.ProductGroupList
import kotlinx.coroutines.flow.Flow
import nz.co.ixletro.clickcollect.common.data.model.Category

@Dao
abstract class SuggestionDao {
    /**
     * Pairing relies on insert ids coming back in input order: categoryIds[index] belongs to
     * categories[index], and subCategoryIds line up with the flattened sub-categories in articles.
     * For example, categories A (sub-categories a1, a2) and B (b1) give articles [a1, a2, b1]; if
     * the ids come back as [5, 6, 7], the items of b1 are stored with sub-category id 7.
     */
    @Transaction
    open fun saveCategories(categories: List<Category>) {
        val articles = categories.map { category -> category.subCategories }
            .flatten()
        val categoryIds = insertCategories(
            categories.map { category ->
                CategorySummary(
                    category.categoryName,
                    category.categoryOrder
                )
            } as ArrayList<CategorySummary>
        )
        // Sub-categories are flattened in category order, the same order used for articles above,
        // so each returned id matches its position in articles.
        val subCategoryIds = insertSubCategories(
            categories.mapIndexed { index, category ->
                category.subCategories.map {
                    SubCategorySummary(
                        categoryIds[index],
                        it.subCategoryName
                    )
                }
            }
                .flatten()
        )
        insertSuggestions(
            articles.mapIndexed { index, subCategory ->
                subCategory.items.map { item ->
                    ArticleRecord(
                        item.frequencyScore,
                        item.sortOrder,
                        subCategoryIds[index],
                        item.itemName
                    )
                }
            }
                .flatten()
        )
    }

    /**
     * REPLACE means a row that clashes on a unique or primary key overwrites the old row instead
     * of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategories(categories: ArrayList<CategorySummary>): ArrayList<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSubCategories(subCategories: List<SubCategorySummary>): ArrayList<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSuggestions(suggestions: List<ArticleRecord>): ArrayList<Long>

    /**
     * Although the SQL selects only category rows, the return type makes the implementation also
     * load each category's sub-categories and suggestions.
     */
    @Query("SELECT * FROM SuggestionCategories")
    abstract fun observeCategories(): Flow<ArrayList<ProductGroupList>>

    @Query("SELECT * FROM SuggestionCategories")
    abstract fun getCategories(): ArrayList<ProductGroupList>

    /**
     * Each delete clears one table only; none of them touches the other two.
     */
    @Query("DELETE FROM SuggestionCategories")
    abstract fun deleteAllCategories()

    @Query("DELETE FROM SuggestionSubCategories")
    abstract fun deleteAllSubCategories()

    @Query("DELETE FROM Suggestions")
    abstract fun deleteAllSuggestions()
}
