/*
 * Orders list items by name without regard to case, comparing names lowercased in the default
 * locale, so "apple" and "Apple" compare as equal.
 */
package listactions

import java.util.Comparator
import java.util.Locale
import nz.co.ixletro.clickcollect.common.data.model.ListItem

class ItemNameComparator : Comparator<ListItem> {
    override fun compare(o1: ListItem, o2: ListItem): Int {
        return compareValues(
            o1.name.lowercase(Locale.getDefault()),
            o2.name.lowercase(Locale.getDefault())
        )
    }
}
