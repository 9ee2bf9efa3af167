// Stand-in for Tealium's data layer (Tealium is not served): values kept in memory in their stored
// text with their type, read back typed; an expired value is no longer read. Every tracked dispatch
// carries them.
package com.tealium.core.persistence

import app.coroutines.Expiry
import app.coroutines.Serializer

class DataLayer {

    private class Entry(val text: String, val type: Serialization, val expiry: Expiry?)

    private val entries = linkedMapOf<String, Entry>()

    fun putString(key: String, value: String, expiry: Expiry?) {
        entries[key] = Entry(value, Serialization.STRING, expiry)
    }

    fun putDouble(key: String, value: Double, expiry: Expiry?) {
        entries[key] = Entry(value.toString(), Serialization.DOUBLE, expiry)
    }

    fun <T> put(key: String, value: T, serializer: Serializer<T>, expiry: Expiry?, type: Serialization) {
        entries[key] = Entry(serializer.serialize(value), type, expiry)
    }

    fun remove(key: String) {
        entries.remove(key)
    }

    /** Every value still in date, typed as stored. */
    fun all(): Map<String, Any> =
        entries.filterValues { !isExpired(it.expiry) }.mapValues { (_, entry) ->
            when (entry.type) {
                Serialization.STRING -> entry.text
                Serialization.INT -> entry.text.toInt()
                Serialization.DOUBLE -> entry.text.toDouble()
                Serialization.BOOLEAN -> entry.text == "1" || entry.text == "true"
            }
        }

    private fun isExpired(expiry: Expiry?) =
        expiry == Expiry.EXPIRED || Expiry.ExpiryFactory.isExpiring(expiry)
}
