/*
 * Holds a category's name and position, but not its id.
 */
package app.data

class CategorySummary(
        val categoryName: String,
        val position: Int
)
