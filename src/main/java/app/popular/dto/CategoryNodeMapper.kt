/*
 * Maps a Room-loaded CategoryNode tree into the Category, SubCategory and Item model by reading
 * the category info, then each sub-category, then its article rows.
 */
package app.popular.dto

import nz.co.ixletro.clickcollect.common.data.model.Category
import nz.co.ixletro.clickcollect.common.data.model.Item
import nz.co.ixletro.clickcollect.common.data.model.SubCategory

    fun CategoryNode.toCategory(): Category? {
        // Sub-categories whose name or items list is null map to null and are removed by
        // filterNotNull, so two sub-categories where one has null items give a Category with one
        // SubCategory.
        info?.let { info ->
            info.categoryName?.let { categoryName ->
                subCategories?.let { subCategories ->
                    return Category(categoryName, info.position, subCategories.map { subCategory ->
                        subCategory.info?.subCategoryName?.let { subCategoryName ->
                            subCategory.items?.let { items ->
                                // Items are skipped when the sub-category name is missing
                                SubCategory(subCategoryName, items.mapNotNull {
                                    // Each Item takes its sub-category's name as its second field
                                    // rather than a value from the article row.
                                    subCategory.info?.subCategoryName?.let { itemSubCategoryName ->
                                        Item(
                                            it.itemName, itemSubCategoryName,
                                            it.aisleNumber, it.orderPriority
                                        )
                                    }
                                })
                            }
                        }
                    }.filterNotNull())
                }
            }
        }
        // Reached when info, categoryName or subCategories is null.
        return null
    }
