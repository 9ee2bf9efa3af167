/*
 * Replaces the stored list with incoming entities only when they differ from stored rows, carrying
 * stored sync, article, aisle, order and category values over.
 */
package app.popularitems

import app.data.ListItemEntity
import nz.co.ixletro.clickcollect.common.data.model.compareByFireStoreData

suspend fun MergeItemsLambda(owner: ListRepository, items: List<ListItemEntity>) {
    val listDao = owner.listDao
    val roomItems = listDao.getAll()
    var hasDuplicateData = true
    // Any size mismatch forces a write, for example 3 incoming against 2 stored.
    hasDuplicateData = hasDuplicateData && items.size == roomItems.size
    items.forEach { listItem ->
        val itemRoom = roomItems.firstOrNull { it.id == listItem.id }
        hasDuplicateData = hasDuplicateData && listItem.compareByFireStoreData(itemRoom)
    }
    if (!hasDuplicateData) {
        items.forEach {
            val itemRoom = roomItems.firstOrNull { item -> item.id == it.id }
            // Items with no stored row of the same id keep their incoming values.
            if (itemRoom != null) {
                it.syncState = itemRoom.syncState
                it.articleId = itemRoom.articleId
                it.aisles = itemRoom.aisles
                it.orderPriority = itemRoom.orderPriority
                it.categories = itemRoom.categories
            }
        }
        listDao.replaceAll(items)
    }
}
