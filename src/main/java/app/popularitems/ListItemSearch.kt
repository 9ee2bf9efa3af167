package app.popularitems

import java.util.Locale
import nz.co.ixletro.clickcollect.common.data.model.ListItem

class ListItemSearch(private val searchableStrings: List<ListItem>) {
    fun searchItems(searchTerm: String): List<ListItem> {
        // Terms shorter than four characters match the start of a name, longer ones any part of it.
        // Both sides are lowercased with the default locale first.
        val filteredItems = if (searchTerm.length < 4) {
            searchableStrings.filter { item ->
                item.name.lowercase(Locale.getDefault()).startsWith(searchTerm.lowercase(Locale.getDefault()))
            }
        } else {
            searchableStrings.filter { item ->
                item.name.lowercase(Locale.getDefault()).contains(searchTerm.lowercase(Locale.getDefault()))
            }
        }

        // Only the ten highest-priority matches are returned.
        return filteredItems.sortedWith(OrderPriorityComparator()).take(10)
    }
}
