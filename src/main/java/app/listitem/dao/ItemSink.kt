/*
 * Declares save for a DataVersionEntity and resolveKey, mapping String to String.
 */
package app.listitem.dao

import app.data.DataVersionEntity

interface ItemSink {
    fun save(entity: DataVersionEntity)

    fun resolveKey(key: String): String
}
