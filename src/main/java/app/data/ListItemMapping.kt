/*
 * Converts list items between entity and model form, one at a time or as whole lists.
 */
package app.data

import nz.co.ixletro.clickcollect.common.data.model.ListItem

internal fun ListItemEntity.toListItem(): ListItem {
    return ListItem(
        id, name, orderPriority, aisles, categories,
        false, isChecked, notes, enumValueOf(syncState), articleId, boostId)
}

/**
 * Returns a new list without items whose name is empty or whitespace, and leaves the receiver
 * unchanged.
 */
internal fun ArrayList<ListItemEntity>.filterNotBlank(): ArrayList<ListItemEntity> {
    val listItemEntities: ArrayList<ListItemEntity> = ArrayList()
    for (i in this)
        if (i.name.isNotBlank())
            listItemEntities.add(i)
    return listItemEntities
}

internal fun ListItem.toEntity(): ListItemEntity {
    // syncState.name stores the enum name, which toListItem reads back.
    return ListItemEntity(id, name, orderPriority, aisles, categories, isChecked,
        notes, syncState.name, articleId, boostId)
}

internal fun List<ListItemEntity>.toListItems(): ArrayList<ListItem> {
    // Setting the capacity to the input size avoids resizing while copying.
    val listItems: ArrayList<ListItem> = ArrayList(this.size)
    for (i in this)
        listItems.add(i.toListItem())
    return listItems
}

internal fun List<ListItem>.toEntities(): ArrayList<ListItemEntity> {
    val listItemEntities: ArrayList<ListItemEntity> = ArrayList(this.size)
    for (i in this)
        listItemEntities.add(i.toEntity())
    return listItemEntities
}
