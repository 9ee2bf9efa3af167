package listactions

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.list.ItemViewHolder
import nz.co.ixletro.clickcollect.main.list.ListViewType

/**
 * Turns a pick in the item's context menu into the row action the adapter handles: edit goes as
 * a footer action, locate as a header action and remove as a spacer action.
 */
class ItemMenuItemClickListener(private val owner: ItemViewHolder) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val position = owner.adapterPosition
        val type = when (item.itemId) {
            R.id.mn_edit_item -> ListViewType.ListViewTypeFooter(position)
            R.id.mn_locate_item -> ListViewType.ListViewTypeHeader(position)
            R.id.mn_remove_item -> ListViewType.ListViewTypeSpacer(position)
            else -> return false
        }
        owner.listener.onAction(type)
        return true
    }
}
