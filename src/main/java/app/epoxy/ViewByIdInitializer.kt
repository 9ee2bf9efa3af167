/*
 * Finds a child of the holder's bound view by ID, throwing IllegalStateException with the ID and
 * property name when none exists.
 */
package app.epoxy

import android.view.View
import kotlin.reflect.KProperty

class ViewByIdInitializer<V : View>(private val viewId: Int) : (EpoxyViewHolder, KProperty<*>) -> V {

    override fun invoke(holder: EpoxyViewHolder, property: KProperty<*>): V {
        return holder.view.findViewById<V>(viewId)
            ?: error("View ID $viewId for '${property.name}' not found.")
    }
}
