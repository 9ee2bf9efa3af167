/*
 * Holder that exposes the footnote TextView, found by id tv_footnote through viewById.
 */
package app.specials.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class FootnoteTileHolder : EpoxyViewHolder() {
    val textView: TextView by viewById(R.id.tv_footnote)
}
