/*
 * View holder exposing the location and locker code text views, each found by id through viewById.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class LockerInfoHolder : EpoxyViewHolder() {
    val locationTV: TextView by viewById(R.id.location)
    val codeTV: TextView by viewById(R.id.locker_code)
}
