/*
 * Maps a list item to its integer orderPriority field.
 */
package listactions

import nz.co.ixletro.clickcollect.common.data.model.ListItem

object ItemPrioritySelector : (ListItem) -> Int {
    override fun invoke(item: ListItem) = item.orderPriority
}
