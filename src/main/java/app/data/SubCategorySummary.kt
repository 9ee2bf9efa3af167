/*
 * Holds a sub-category's category id and name, but not its own id.
 */
package app.data

class SubCategorySummary(
    val categoryId: Long,
    val subCategoryName: String
)
