/*
 * Article record with a mutable id that starts at zero.
 */
package app.data

class ArticleRecord(
    val orderPriority: Int,
    val aisleNumber: Int,
    val categoryId: Long,
    val itemName: String
) {

    var id: Long = 0

}
