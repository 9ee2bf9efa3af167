/*
 * Sorts list items by descending orderPriority; ListItemSearch uses it to rank its matches.
 */
package app.popularitems

import nz.co.ixletro.clickcollect.common.data.model.ListItem

class OrderPriorityComparator : Comparator<ListItem> {
    override fun compare(first: ListItem, second: ListItem): Int {
        return compareValues(second.orderPriority, first.orderPriority)
    }
}
