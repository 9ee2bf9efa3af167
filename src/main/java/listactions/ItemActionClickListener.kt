/*
 * Opens the item view holder's popup menu whenever the attached view is clicked.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ItemViewHolder

class ItemActionClickListener(private val owner: ItemViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.popupMenu.show()
    }
}
