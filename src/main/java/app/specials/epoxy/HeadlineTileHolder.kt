package app.specials.epoxy

import android.widget.TextView
import app.epoxy.a_2
import nz.co.ixletro.android.pickup.R

/**
 * Holder for the headline tile. Its one view is textViewHeadlineTile.
 */
class HeadlineTileHolder : a_2() {
    val headline: TextView by viewById(R.id.textViewHeadlineTile)
}
