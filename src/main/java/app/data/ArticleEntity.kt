/*
 * Article data with an id that is zero until assigned.
 */
package app.data

class ArticleEntity(
    val orderPriority: Int,
    val aisleNumber: Int,
    val categoryId: Long,
    val itemName: String
) {

    var id: Long = 0

}
