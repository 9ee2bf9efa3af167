/*
 * Holds the views of one list item row and wires up how the row responds to input. A rotate
 * animation and a popup menu anchored to the left icon are created once for each holder. Clicks,
 * long clicks and menu picks are sent to listener objects, and each of those objects is given this
 * holder.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import app.binding.StrikethroughItemBinding
import listactions.ItemCheckClickListener
import listactions.ItemLongClickListener
import listactions.ItemMenuItemClickListener
import listactions.ListActionHandler
import listactions.ListItemViewHolder
import nz.co.ixletro.android.pickup.R

class ItemViewHolder(
        val binding: StrikethroughItemBinding,
        val listener: ListActionHandler
)
    : ListItemViewHolder<ListRow.Item>(binding.root)  {

    /**
     * Spins the right icon while the item is syncing
     */
    val rotateAnimation: Animation = AnimationUtils.loadAnimation(
            binding.root.context,
            R.anim.rotate_anim)

    /**
     * Context menu anchored to the left icon
     */
    val popupMenu = PopupMenu(binding.root.context,
            binding.leftIcon)

    init  {

        // The menu is inflated into the popup once, during construction, so rebinding a recycled
        // holder to another item keeps the same menu.
        SupportMenuInflater(binding.root.context)
                .inflate(R.menu.menu_item_list_context, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(ItemMenuItemClickListener(this))

        val itemLongClickListener = ItemLongClickListener(this)
        binding.rootLayout.setOnLongClickListener(itemLongClickListener)
        binding.rootLayout.setOnClickListener(ItemCheckClickListener(this))
    }

}
