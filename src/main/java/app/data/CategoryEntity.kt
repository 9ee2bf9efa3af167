/*
 * Category with name and position; its id starts at zero.
 */
package app.data

class CategoryEntity(val categoryName: String, val position: Int) {
    var id: Long = 0
}
