/*
 * Binds a header row, sets an EditActionClickListener built from this holder on its icon, and
 * exposes the ListActionHandler it is given.
 */
package nz.co.ixletro.clickcollect.main.list

import app.binding.IconTextBinding
import listactions.ListItemViewHolder
import listactions.EditActionClickListener
import listactions.ListActionHandler

class ListHeaderViewHolder(
    val binding: IconTextBinding,
    val listener: ListActionHandler
) :
    ListItemViewHolder<ListRow.Header>(binding.root) {

    init {
        binding.icon.setOnClickListener(EditActionClickListener(this))
    }
}
