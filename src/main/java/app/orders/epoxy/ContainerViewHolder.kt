/*
 * Holder exposing one TextView found by the container id in the Material library's R.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.google.android.material.R

class ContainerViewHolder : EpoxyViewHolder() {

    val container: TextView by viewById(R.id.container)
}
