/*
 * Holds a value and calls each registered listener, in the order added, after every assignment,
 * even one that leaves the value unchanged.
 */
package app.util

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableValue<T>(initialValue: T? = null) {
    val listeners = ArrayList<(T?) -> Unit>()

    private class Notifier<T>(initialValue: T?, private val owner: ObservableValue<T>) : ObservableProperty<T?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
            // Listeners get the new value read back through owner, not the oldValue argument.
            owner.listeners.forEach { it(owner.value) }
        }
    }

    // The delegate starts out holding the constructor argument
    private val observer: ReadWriteProperty<Any?, T?> = Notifier(initialValue, this)

    var value by observer
}
