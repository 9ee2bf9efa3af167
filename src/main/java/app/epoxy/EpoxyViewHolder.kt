/*
 * Base Epoxy holder that keeps the item view given to bindView and derives context and strings
 * from it. Child views are declared as delegated properties built by viewById, which find the view
 * by ID on first read and reuse it after that.
 */
package app.epoxy

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class EpoxyViewHolder : EpoxyHolder() {

    companion object {

        fun <V : View> viewById(viewId: Int): CachedViewProperty<V> {
            return CachedViewProperty(ViewByIdInitializer(viewId))
        }
    }

     /**
      * Set only by bindView(); reading view, context or getString earlier throws
      * UninitializedPropertyAccessException.
      */
     lateinit var view: View

    override fun bindView(itemView: View) {
        this.view = itemView
    }

     val context: Context get() = view.context

     fun getString(res: Int): String = view.context.getString(res)


    class CachedViewProperty<out V : Any?>(private val initializer: (EpoxyViewHolder, KProperty<*>) -> V?) : ReadOnlyProperty<EpoxyViewHolder, V> {
        // Marks a value that has not been looked up yet
        private object UnsetValue

        private var value: Any? = UnsetValue

        override fun getValue(thisRef: EpoxyViewHolder, property: KProperty<*>): V {
            // The sentinel lets a null result be cached too, so the lookup runs once per delegate
            // and is not redone if bindView later sets a different view.
            if (value == UnsetValue) value = initializer(thisRef, property)
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
