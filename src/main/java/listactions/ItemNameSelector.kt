/*
 * Maps a list item to its unchanged name, as joined into the edit-list URL.
 */
package listactions

import nz.co.ixletro.clickcollect.common.data.model.ListItem

object ItemNameSelector : (ListItem) -> String {
    override fun invoke(item: ListItem) = item.name
}
