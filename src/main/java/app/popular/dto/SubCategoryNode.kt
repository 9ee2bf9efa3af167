/*
 * Room relation holder that pairs one sub-category row with its article rows and is loaded as a
 * child of CategoryNode.
 */
package app.popular.dto

import androidx.room.Embedded
import androidx.room.Relation
import app.data.ArticleEntity
import app.data.SubCategoryEntity

    class SubCategoryNode {
        @Embedded
        var info: SubCategoryEntity? = null
        /**
         * Loads the articles whose subCategoryId matches this sub-category's id.
         */
        @Relation(entity= ArticleEntity::class, parentColumn = "id", entityColumn = "subCategoryId")
        var items: List<ArticleEntity>? = null
    }
