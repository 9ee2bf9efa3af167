package nz.co.ixletro.clickcollect.common.data.model

/**
 * A shopping-list item as the cloud list stores it (see ListItem.toFireStoreListItem). Every field
 * has a default, so the document reader can build it with the no-argument constructor.
 */
data class FireStoreListItem(
    val articleId: String? = null,
    var checked: Boolean = false,
    val description: String = "",
    val id: String = "",
    val notes: String? = null,
    val boostId: String? = null,
)
