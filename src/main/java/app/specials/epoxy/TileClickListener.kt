/*
 * One click listener type shared by two owners, where kind decides how owner is cast.
 */
package app.specials.epoxy

import android.view.View
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity

class TileClickListener(
    private val owner: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind 0 needs an OliveTileEpoxyModelBase owner; any other kind needs a
        // Direct2BootDetailsActivity, whose order update then bypasses the cache; a mismatched
        // owner throws ClassCastException.
        when (kind) {
            0 -> (owner as OliveTileEpoxyModelBase).apply {
                tileClickListener(oliveConfig)
            }
            else -> (owner as Direct2BootDetailsActivity).run {
                viewModel.requestOrderUpdate(ignoreCache = true)
            }
        }
    }
}
