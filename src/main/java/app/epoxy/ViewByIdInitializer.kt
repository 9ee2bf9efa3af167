package app.epoxy

import android.view.View
import kotlin.reflect.KProperty

class ViewByIdInitializer(private val viewId: Int) : (EpoxyViewHolder, KProperty<*>) -> View {

    override fun invoke(holder: EpoxyViewHolder, property: KProperty<*>): View {
        // Throws with the property name when the ID is absent, instead of returning null.
        return holder.view.findViewById<View>(viewId)
            ?: error("View ID $viewId for '${property.name}' not found.")
    }
}
