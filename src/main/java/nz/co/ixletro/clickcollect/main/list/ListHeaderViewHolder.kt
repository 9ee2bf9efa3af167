package nz.co.ixletro.clickcollect.main.list

import app.binding.IconTextBinding
import recycler.BaseViewHolder
import listactions.EditActionClickListener
import recycler.ListEventListener

class ListHeaderViewHolder(
    val binding: IconTextBinding,
    val listener: ListEventListener
) :
    BaseViewHolder<ListRow.Header>(binding.root) {

    init {
        // The edit listener is attached once per holder, so rebinding doesn't add more listeners.
        binding.icon.setOnClickListener(EditActionClickListener(this))
    }
}
