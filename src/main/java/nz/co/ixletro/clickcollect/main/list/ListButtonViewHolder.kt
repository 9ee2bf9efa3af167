package nz.co.ixletro.clickcollect.main.list

import app.binding.ImageTextBaseBinding
import recycler.BaseViewHolder
import listactions.InvokeClickListener

class ListButtonViewHolder(
    private val binding: ImageTextBaseBinding,
    val action: () -> Unit
) :
    BaseViewHolder<ListRow.LastSyncedInfoItem>(binding.root) {

    init {
        // The listener is attached once when the holder is created, not on each bind.
        binding.icon.setOnClickListener(InvokeClickListener(this))
    }
}
