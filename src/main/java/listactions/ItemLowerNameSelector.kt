/*
 * Maps a list item to its name lowercased with the device's default locale.
 */
package listactions

import java.util.Locale
import nz.co.ixletro.clickcollect.common.data.model.ListItem

object ItemLowerNameSelector : (ListItem) -> String {
    override fun invoke(item: ListItem) = item.name.lowercase(Locale.getDefault())
}
