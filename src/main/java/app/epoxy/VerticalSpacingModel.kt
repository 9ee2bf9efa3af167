package app.epoxy

import com.airbnb.epoxy.b0_2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

abstract class VerticalSpacingModel<H : EpoxyViewHolder> : b0_2<H>() {
    var spacing: EpoxyVerticalSpacing = EpoxyVerticalSpacing.DEFAULT

    override fun h(holder: H) {
        // Overwrites the tag on each call, so the view carries the latest spacing.
        holder.view.setTag(R.id.verticalSpacing, spacing)
    }
}
