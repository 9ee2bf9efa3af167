/*
 * Maps list entries both ways between the local ListItem form and the JSON ApiListItem form.
 */
package nz.co.ixletro.clickcollect.common.data.model

/**
 * The local id is never sent; id is always null here.
 */
fun ListItem.toApiListItem() =
    ApiListItem(
        name = name,
        checked = isChecked,
        id = null,
        articleId = articleId,
        notes = notes
    )

fun ApiListItem.toListItem() =
    ListItem(
        id = id ?: "", // A missing ID becomes an empty one
        name = name,
        isChecked = checked,
        notes = notes,
        articleId = articleId,
    )

/**
 * Builds a mutable ArrayList that keeps the order of items.
 */
fun ApiListModel.toListItemList() =
    ArrayList(items.map { it.toListItem() })
