/*
 * Binds a list row from three stored inputs: a name, a price and a strikethrough flag. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind: 1 for name, 2 for
 * strikethrough, 4 for price, and 8 for a full invalidate. executeBindings then takes those bits
 * and updates only the views whose inputs changed. The row background and check state follow the
 * flag, and the check box text is rebuilt from name and price.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.content.res.AppCompatResources
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.StrikethroughCheckBox

class ListItemBinding : StrikethroughItemBinding {

    /**
     * Starts at 0, so hasPendingBindings reports false until a setter or invalidateAll sets a bit.
     */
    @JvmField
    var mDirtyFlags = 0L

    constructor(component: Any?, view: View, layout: ConstraintLayout, checkBox: StrikethroughCheckBox,
                firstIcon: ImageView, secondIcon: ImageView) : super(component, view, layout, checkBox,
            firstIcon, secondIcon)

    public override fun invalidateAll() {
        synchronized(this) {
            // 8 falls inside both masks tested in executeBindings (0xa and 0xd), so every view is
            // rebound.
            mDirtyFlags = 8
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    // The variable ids are those each setter notifies.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            2 -> setStrikethrough(variable as Boolean?)
            8 -> setName(variable as String?)
            9 -> setPrice(variable as String?)
            else -> return false
        }
        return true
    }

    override fun setStrikethrough(Strikethrough: Boolean?) {
        this.mStrikethrough = Strikethrough
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setName(Name: String?) {
        this.mNameText = Name
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(8)
        requestRebind()
    }

    override fun setPrice(Price: String?) {
        this.mPriceText = Price
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(9)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter running meanwhile
            // leaves its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var name: String? = this.mNameText
        val y = this.mStrikethrough
        var price: String? = this.mPriceText
        var checked = false
        var drawableCLlInfoAndroidContentContextOBJECTDrawableBackgroundListItemCheckedBackgroundListItem: Drawable? = null

        // 0xa is bit 2 or bit 8, that is a strikethrough change or a full invalidate; a setName
        // alone (bit 1) skips this block.
        if (dirtyFlags and 0xaL != 0L) {
            // A null flag leaves the row unchecked with the plain background.
            if (y != null) {
                checked = y
            }

            if (dirtyFlags and 0xaL != 0L) {
                dirtyFlags = dirtyFlags or if (checked) 0x20L else 0x10L
            }

            drawableCLlInfoAndroidContentContextOBJECTDrawableBackgroundListItemCheckedBackgroundListItem = AppCompatResources.getDrawable(this.rootLayout.context, if (checked) R.drawable.background_list_item_checked else R.drawable.background_list_item)
        }

        if (dirtyFlags and 0xaL != 0L) {
            this.rootLayout.background = drawableCLlInfoAndroidContentContextOBJECTDrawableBackgroundListItemCheckedBackgroundListItem
            this.checkBox.setChecked(checked)
        }

        // 0xd is bits 1, 4 or 8, so a name or price change, or a full invalidate, rebuilds the
        // text; null parts become empty strings first.
        if (dirtyFlags and 0xdL != 0L) {
            if (price == null) {
                price = ""
            }
            if (name == null) {
                name = ""
            }
            // name in the default color, followed by the price in grey
            val text = SpannableString(name + " " + price)
            val color = this.checkBox.context.resources.getColor(R.color.warm_grey)
            // The grey span runs from the end of the name to the end of the text, covering the
            // space and the price: name "Milk" and price "2.50" give "Milk 2.50" with characters 4
            // to 9 grey.
            text.setSpan(ForegroundColorSpan(color), name.length, text.toString().length, 33)
            this.checkBox.text = text
        }
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.barrier, 2)
            sViewsWithIds.put(R.id.iv_unsynced, 3)
            sViewsWithIds.put(R.id.iv_syncing, 4)
            sViewsWithIds.put(R.id.iv_overflow, 5)
        }
    }

}
