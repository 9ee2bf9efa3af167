/*
 * Binds an olive tile by giving its container an alabaster background and a click listener that
 * passes oliveConfig to tileClickListener when tapped.
 */
package app.specials.epoxy

import app.epoxy.VerticalSpacingModel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig

abstract class OliveTileEpoxyModelBase :
    VerticalSpacingModel<OliveTileHolder>() {

    lateinit var tileClickListener: (oliveConfig: OliveConfig) -> Unit

    lateinit var oliveConfig: OliveConfig

    final override fun bind(holder: OliveTileHolder) {
        super.bind(holder)

        // Kind 0 routes the click back to this model; both lateinit fields are read at click time
        // and must be set by then.
        holder.container.setOnClickListener(TileClickListener(this, 0))
        holder.container.setBackgroundResource(R.color.alabaster)
    }
}
