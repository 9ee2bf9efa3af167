/*
 * Extension helpers: a filter that drops blank-named items, and equality checks over just the six
 * Firestore fields. JvmName keeps the Java class name ListItemKt.
 */
@file:JvmName("ListItemKt")

package nz.co.ixletro.clickcollect.common.data.model

import app.data.ListItemEntity

fun List<ListItem>.filterInvalidEntities(): List<ListItem> {
    return this.filter { it.isValid() }
}

fun ListItem.isValid() = name.isNotBlank()

/**
 * If other is null, isChecked (never null) differs from null, so the result is false.
 */
fun ListItem.compareByFireStoreData(other: ListItem?): Boolean {
    return this.articleId == other?.articleId
            && this.isChecked == other?.isChecked
            && this.name == other?.name
            && this.id == other?.id
            && this.notes == other?.notes
            && this.boostId == other?.boostId
}

fun ListItemEntity.compareByFireStoreData(other: ListItemEntity?): Boolean {
    return this.articleId == other?.articleId
            && this.isChecked == other?.isChecked
            && this.name == other?.name
            && this.id == other?.id
            && this.notes == other?.notes
            && this.boostId == other?.boostId
}
