/*
 * Pads and sizes a ghost placeholder card once the superclass's r has run on the holder: the
 * fl_ghost_container frame copies the padding of the recycler_view found under holder.d, and its
 * width is derived from the screen width.
 */
package app.specials.epoxy

import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.q0_2
import com.airbnb.epoxy.z_2
import java.util.ArrayList
import nz.co.ixletro.android.pickup.R

class ProductStampGhostModel(
    totalSpanCount: Int,
    models: ArrayList<*>,
) : z_2(totalSpanCount, models) {

    override fun r(holder: q0_2) {
        super.r(holder)

        // Match the recycler view's padding and size the ghost card to 1/1.1 of the screen width.
        val root = holder.d
        val recyclerView = root.findViewById<EpoxyRecyclerView>(R.id.recycler_view)
        val top = recyclerView.paddingTop
        val left = recyclerView.paddingLeft
        val bottom = recyclerView.paddingBottom
        val right = recyclerView.paddingRight
        val ghostCard = root.findViewById<FrameLayout>(R.id.fl_ghost_container)
        ghostCard.setPadding(left, top, right, bottom)
        // For a 1080-pixel-wide screen, 1080 / 1.1 gives 981.8, which toInt truncates to 981
        // pixels.
        val width = root.context.resources.displayMetrics.widthPixels / 1.1F
        ghostCard.layoutParams.width = width.toInt()
    }
}
