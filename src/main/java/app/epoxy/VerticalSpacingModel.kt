/*
 * Base Epoxy model holding a spacing value, defaulting to EpoxyVerticalSpacing.DEFAULT, which bind
 * stores as a tag under R.id.verticalSpacing on the holder's view.
 */
package app.epoxy

import com.airbnb.epoxy.EpoxyModelWithHolder
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

abstract class VerticalSpacingModel<H : EpoxyViewHolder> : EpoxyModelWithHolder<H>() {
    @JvmField
    var spacing: EpoxyVerticalSpacing = EpoxyVerticalSpacing.DEFAULT

    /** The generated models read the field either way. */
    fun getSpacing(): EpoxyVerticalSpacing = spacing

    override fun bind(holder: H) {
        holder.view.setTag(R.id.verticalSpacing, spacing)
    }
}
