/*
 * Reports a checkbox click to the holder's listener as a selectable event. The event carries the
 * item's adapter position and the inverse of the checkbox's current checked state.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ItemViewHolder
import nz.co.ixletro.clickcollect.main.list.ListViewType

class ItemCheckClickListener(private val owner: ItemViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = ListViewType.ListViewTypeSelectable(
            viewType = owner.adapterPosition,
            isSelectable = !owner.binding.checkBox.checkBox.isChecked
        )

        owner.listener.onAction(type)
    }
}
