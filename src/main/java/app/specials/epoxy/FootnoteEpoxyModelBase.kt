/*
 * Binds a footnote tile: after the superclass bind it centres the holder's text and shows the
 * string resource held in textResId.
 */
package app.specials.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import nz.co.ixletro.android.pickup.R

abstract class FootnoteEpoxyModelBase :
    VerticalSpacingModel<FootnoteTileHolder>() {

    var textResId: Int = R.string.empty

    /**
     * Reapplied on every bind, so a recycled view always ends up centred.
     */
    val textAlignment: Int = View.TEXT_ALIGNMENT_CENTER

    final override fun bind(holder: FootnoteTileHolder) {
        super.bind(holder)

        with(holder.textView) {
            textAlignment = this@FootnoteEpoxyModelBase.textAlignment
            setText(textResId)
        }
    }
}
