/*
 * Binds a LastSyncedInfoItem row and registers an InvokeClickListener built from this holder on
 * its icon.
 */
package nz.co.ixletro.clickcollect.main.list

import app.binding.ImageTextBaseBinding
import listactions.ListItemViewHolder
import listactions.InvokeClickListener

class ListButtonViewHolder(
    val binding: ImageTextBaseBinding,
    val action: () -> Unit
) :
    ListItemViewHolder<ListRow.LastSyncedInfoItem>(binding.root) {

    init {
        binding.icon.setOnClickListener(InvokeClickListener(this))
    }
}
