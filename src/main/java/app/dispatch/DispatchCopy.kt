/*
 * Snapshot of another Dispatch with its own mutable map. Top-level collections, maps and arrays
 * are copied one level deep, so changing them here does not affect the source. The timestamp falls
 * back to the current time when the source has none.
 */
package app.dispatch

class DispatchCopy(dispatch: Dispatch) : Dispatch {

    override val id = dispatch.id

    override val timestamp = dispatch.timestamp ?: System.currentTimeMillis()

    private val data = dispatch.getData().toMutableMap()

    init {
        // Only values of keys already present are replaced. Any Collection becomes a list, so
        // setOf(1, 2) is stored as [1, 2].
        data.forEach { (key, value) ->
            when (value) {
                is Collection<*> -> data[key] = value.toMutableList()
                is Map<*, *> -> data[key] = value.toMutableMap()
                is Array<*> -> data[key] = value.copyOf()
                else -> Unit
            }
        }
    }

    /**
     * Returns a read-only copy, so callers must use putData to change entries.
     */
    override fun getData() = data.toMap()

    override fun putData(data: Map<String, Any?>) {
        this.data.putAll(data)
    }

    override fun get() = getData()["tealium_event"]

}
