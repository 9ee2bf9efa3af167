/*
 * On long click, sends the holder's listener a divider event at the item's adapter position and
 * always returns true, consuming the gesture.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ItemViewHolder
import nz.co.ixletro.clickcollect.main.list.ListViewType

class ItemLongClickListener(private val owner: ItemViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View) = true.apply {
        owner.listener.onAction(ListViewType.ListViewTypeDivider(owner.adapterPosition))
    }
}
