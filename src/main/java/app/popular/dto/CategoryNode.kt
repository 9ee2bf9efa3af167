package app.popular.dto

import androidx.room.Embedded
import androidx.room.Relation
import app.data.CategoryEntity
import app.data.SubCategoryEntity

/**
 * Room result: one category row plus its sub-categories, each loaded with its own articles.
 */
class CategoryNode {
     @Embedded
    var info: CategoryEntity? = null
    // Relation with the parent's primary key(id) and children's foreign key(categoryId)
    @Relation(entity= SubCategoryEntity::class, parentColumn = "id", entityColumn = "categoryId")
    var subCategories: List<SubCategoryNode>? = null
}
