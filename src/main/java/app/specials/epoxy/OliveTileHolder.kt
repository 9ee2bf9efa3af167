package app.specials.epoxy

import android.view.View
import app.epoxy.a_2
import nz.co.ixletro.android.pickup.R

/**
 * Holder for the olive tile. Its one view is oliveTileContainer.
 */
class OliveTileHolder : a_2() {
    val container: View by viewById(R.id.oliveTileContainer)
}
