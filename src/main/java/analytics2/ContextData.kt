/*
 * Collects analytics values under ContextDataKey keys and hands them out as a fresh map keyed by
 * each key's string.
 */
package analytics2

import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class ContextData {

    internal val entries = mutableMapOf<ContextDataKey, Any?>()

    fun toStringKeyedMap(): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        entries.forEach { (key, value) ->
            map[key.key] = value
        }
        return map
    }

    /**
     * Null values are dropped, so putting null never clears a value already stored for that key.
     */
    fun put(key: ContextDataKey, value: Any?) {
        value?.let {
            entries[key] = value
        }
    }
}
