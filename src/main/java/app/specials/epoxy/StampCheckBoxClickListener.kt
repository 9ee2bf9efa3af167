/*
 * Forwards a tap on the add-to-list checkbox to addToListSelected or removeFromListSelected,
 * chosen by the checked state, which the checkbox has already toggled when onClick runs.
 */
package app.specials.epoxy

import android.view.View

class StampCheckBoxClickListener(
    val holder: ProductStampViewHolder,
    val model: ProductStampModel,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.checkBoxAddToList.isChecked) {
            model.clickHandlers?.addToListSelected?.invoke(model.productStampPresentationModel)
        } else {
            model.clickHandlers?.removeFromListSelected?.invoke(model.productStampPresentationModel)
        }
    }
}
