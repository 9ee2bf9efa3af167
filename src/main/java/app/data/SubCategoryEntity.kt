/*
 * Sub-category linked to a category id; its own id starts at zero.
 */
package app.data

class SubCategoryEntity(val categoryId: Long, val subCategoryName: String) {

    var id: Long = 0

}
