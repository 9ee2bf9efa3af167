/*
 * Holder exposing the tile's container view, looked up by id.
 */
package app.specials.epoxy

import android.view.View
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OliveTileHolder : EpoxyViewHolder() {
    val container: View by viewById(R.id.oliveTileContainer)
}
