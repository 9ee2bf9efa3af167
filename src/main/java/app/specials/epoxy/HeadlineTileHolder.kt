/*
 * Holder exposing the headline TextView, found by id through viewById.
 */
package app.specials.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class HeadlineTileHolder : EpoxyViewHolder() {
    val headline: TextView by viewById(R.id.textViewHeadlineTile)
}
